/*
 * Empty interface with no methods, so implementing it only adds this type.
 */
package com.bridevex.hdmoviez2019.callback;

public interface Marker {}
