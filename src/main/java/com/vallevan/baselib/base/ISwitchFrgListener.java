package com.vallevan.baselib.base;

/**
 * Marks a host that switches BaseFragment pages; BaseFragment keeps it as mListener. No caller
 * invokes anything on it yet.
 */
public interface ISwitchFrgListener {
}
