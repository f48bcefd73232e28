// Stand-in for Google Maps' GoogleMap (a renderer from Play services, not rebuilt): only its marker
// click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public class GoogleMap {
  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }
}
