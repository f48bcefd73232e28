// Stand-in for the credentials library's HiddenActivity (a sign-in service, not rebuilt): c is
// read only to load the class.
package androidx.credentials.playservices;

public class HiddenActivity {
  public static int c;
}
