// Stand-in for the Facebook SDK (a sign-in service that can't be reached here).
package com.facebook.android;

public class DialogError extends Throwable {
}
