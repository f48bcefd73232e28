// Stand-in for the geolocator plugin's location service (served by no registry): s is read only to
// load the class.
package com.baseflow.geolocator;

public class GeolocatorLocationService {
  public static int s;
}
