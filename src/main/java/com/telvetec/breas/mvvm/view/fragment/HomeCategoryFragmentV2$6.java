/*
 * Lazily creates one of the fragment's four filter-tab adapters. index only tells the caller's
 * cases apart: each value from 0 to 3 yields a new TabAdapter on the fragment's host context, and
 * any other value throws a NullPointerException.
 */
package com.telvetec.breas.mvvm.view.fragment;

import com.telvetec.breas.feature.ui.adapter.TabAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeCategoryFragmentV2$6 extends Lambda implements Function0 {
   public final int index;
   /**
    * Kept as Object and cast to HomeCategoryFragmentV2 only inside invoke, so the fragment is read
    * when the lazy value is first requested.
    */
   public final Object $fragment;

   public HomeCategoryFragmentV2$6(int index, Object fragment) {
      super(0);
      this.index = index;
      this.$fragment = fragment;
   }

   @Override
   public final Object invoke() {
      int position = this.index;
      TabAdapter adapter;
      switch(position) {
      case 0:
         adapter = new TabAdapter(((HomeCategoryFragmentV2)this.$fragment).getHostContext());
         break;
      case 1:
         adapter = new TabAdapter(((HomeCategoryFragmentV2)this.$fragment).getHostContext());
         break;
      case 2:
         adapter = new TabAdapter(((HomeCategoryFragmentV2)this.$fragment).getHostContext());
         break;
      case 3:
         adapter = new TabAdapter(((HomeCategoryFragmentV2)this.$fragment).getHostContext());
         break;
      default:
         throw null;
      }

      return adapter;
   }
}
