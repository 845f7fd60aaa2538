/*
 * Builds the binding for the free comic list screen from a LayoutInflater. invoke inflates a
 * layout with no parent, then looks up three required child views one after another, and wraps the
 * root and those views in a FragmentHomeFreeBinding. HomeFreeFragmentV3 returns the shared
 * instance from getBindingInflater.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.main.module.databinding.FragmentHomeFreeBinding;

/**
 * 创建首页免费列表的Binding
 */
public final class FragmentBindingInflater extends FunctionReferenceImpl implements Function1 {
  public FragmentBindingInflater() {
    // Tells Kotlin's function-reference machinery that this is a one-argument inflate of
    // FragmentHomeFreeBinding, but invoke builds the binding itself and never calls that method.
    super(1, FragmentHomeFreeBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/telvetec/breas/databinding/FragmentHomeFreeBinding;", 0);
  }

  /**
   * A single stateless instance, so one object can be reused for every inflation.
   */
  public static final FragmentBindingInflater instance = new FragmentBindingInflater();

  @Override
  public Object invoke(Object o) {
    LayoutInflater inflater = (LayoutInflater) o;
    // The parent is null and attach is false, so the root view keeps no parent layout params.
    View view = inflater.inflate(2131427482, null, false);
    // The id is set before each lookup, so if a lookup returns null it still holds the ID of the
    // view that was missing.
    int id = 2131231001;
    FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
    if (fl != null) {
      id = 2131231955;
      SpaceRecyclerView rv = (SpaceRecyclerView) view.findViewById(2131231955);
      if (rv != null) {
        id = 2131232031;
        SpringLayout refreshLayout = (SpringLayout) view.findViewById(2131232031);
        if (refreshLayout != null) {
          // The root is cast to LinearLayout, so the layout's root must be one or this cast
          // throws.
          return new FragmentHomeFreeBinding((LinearLayout) view, fl, rv, refreshLayout);
        }
      }
    }
    //缺少必需的控件
    String resourceName = view.getResources().getResourceName(id);
    // The message names the missing view by its resource name, which makes the failing ID readable
    // in a crash log.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
