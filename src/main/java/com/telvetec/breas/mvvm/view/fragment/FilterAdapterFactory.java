/*
 * Builds a FilterAdapter for HomeCategoryFragmentV3 on demand, as the Kotlin Function0 behind the
 * fragment's lazy filter-adapter fields; index picks the branch and owner is the fragment whose
 * context the adapter gets.
 */
package com.telvetec.breas.mvvm.view.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.comic.core.mvvm.view.adapter.FilterAdapter;

public final class FilterAdapterFactory extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        // Indices 0 to 3 all build the same kind of adapter; any other index reaches throw null,
        // which raises a NullPointerException.
        switch (index) {
            case 0:
                return new FilterAdapter(((HomeCategoryFragmentV3) owner).requireContext());
            case 1:
                return new FilterAdapter(((HomeCategoryFragmentV3) owner).requireContext());
            case 2:
                return new FilterAdapter(((HomeCategoryFragmentV3) owner).requireContext());
            case 3:
                return new FilterAdapter(((HomeCategoryFragmentV3) owner).requireContext());
        }
        throw null;
    }
    
    public final int index;
    
    public final Object owner;
    
    public FilterAdapterFactory(int index, Object o) {
        super(0);
        this.index = index;
        this.owner = o;
    }
}
