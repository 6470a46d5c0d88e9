package com.bridevex.hdmoviez2019.util;

import com.b.a.o;

public final class VolleyRequests$1 implements o.b_2 {
    @Override
    public final void a(Object obj) {
    }
}
