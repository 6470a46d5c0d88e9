package com.bridevex.hdmoviez2019.util;

import com.android.volley.Response;


public final class VolleyRequests$1 implements Response.Listener {
    @Override
    public final void onResponse(Object obj) {
    }
}
