// Stand-in for Volley's minified name of com.android.volley.AuthFailureError.
package com.b.a;

import com.android.volley.AuthFailureError;

public class a_2 extends AuthFailureError {
}
