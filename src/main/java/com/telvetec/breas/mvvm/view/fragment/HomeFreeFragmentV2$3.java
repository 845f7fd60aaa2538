/*
 * Builds FragmentHomeFreeBinding from a LayoutInflater. It inflates a layout by resource ID, looks
 * up three required child views in order, and wraps them with the root cast to LinearLayout. If
 * any lookup returns null, it throws NullPointerException naming that view's resource.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import app.comic.ui.databinding.FragmentHomeFreeBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to FragmentHomeFreeBinding::inflate
public final class HomeFreeFragmentV2$3 extends FunctionReferenceImpl implements Function1 {
   public static final HomeFreeFragmentV2$3 INSTANCE = new HomeFreeFragmentV2$3();

   @Override
   public Object invoke(Object p1) {
      LayoutInflater inflater = (LayoutInflater) p1;
      // A null parent with attachToRoot false returns the inflated root itself, unattached to any
      // container.
      View root = inflater.inflate(2131427482, null, false);
      // missingId tracks the ID being checked, so when a lookup fails it still holds that ID; for
      // example, a missing rv makes the message name rv's ID.
      int missingId = 2131231001;
      FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
      if (fl != null) {
         missingId = 2131231955;
         SpaceRecyclerView rv = (SpaceRecyclerView) root.findViewById(2131231955);
         if (rv != null) {
            missingId = 2131232031;
            SpringLayout refreshLayout = (SpringLayout) root.findViewById(2131232031);
            if (refreshLayout != null) {
               return new FragmentHomeFreeBinding((LinearLayout) root, fl, rv, refreshLayout);
            }
         }
      }
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public HomeFreeFragmentV2$3() {
      // Describes the reference: arity 1, owner class, method name and JVM signature.
      super(1, FragmentHomeFreeBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/telvetec/breas/databinding/FragmentHomeFreeBinding;", 0);
   }
}
