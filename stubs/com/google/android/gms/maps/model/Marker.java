// Stand-in for Google Maps' Marker (made only by a live map from Play services, not rebuilt).
package com.google.android.gms.maps.model;

public class Marker {}
