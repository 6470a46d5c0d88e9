package com.bridevex.hdmoviez2019.util;

import com.b.a.o;
import com.b.a.t;

public final class VolleyRequests$2 implements o.a_2 {
    @Override
    public final void a(t error) {
    }
}
