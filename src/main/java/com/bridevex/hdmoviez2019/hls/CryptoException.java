/*
 * Unchecked exception that carries only a wrapped cause.
 */
package com.bridevex.hdmoviez2019.hls;

public final class CryptoException extends RuntimeException {

    public CryptoException(Throwable cause) {
        super(cause);
    }
}
