/*
 * Adds no methods to Callbacks.ProgressListener; it only names the type used for menu clicks.
 */
package com.bridevex.hdmoviez2019.adapter;

import com.bridevex.hdmoviez2019.util.Callbacks;

public interface MenuClickListener extends Callbacks.ProgressListener {
}
