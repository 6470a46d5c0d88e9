package com.bridevex.hdmoviez2019.util;

/**
 * This class declares no members.
 */
public final class VolleyRequests {}
