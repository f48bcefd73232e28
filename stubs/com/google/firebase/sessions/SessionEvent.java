// Stand-in for Firebase Sessions' SessionEvent, beside EventGDTLogger's stand-in; used only as a
// type.
package com.google.firebase.sessions;

public class SessionEvent {}
