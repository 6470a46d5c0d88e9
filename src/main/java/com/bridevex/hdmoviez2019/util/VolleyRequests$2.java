package com.bridevex.hdmoviez2019.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyRequests$2 implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
