/*
 * Supplier that returns the same View given at construction on every call.
 */
package app.util;

import android.view.View;

import app.function.Supplier;

public final class ViewSupplier implements Supplier {

    public final View view;

    public ViewSupplier(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        return view;
    }
}
