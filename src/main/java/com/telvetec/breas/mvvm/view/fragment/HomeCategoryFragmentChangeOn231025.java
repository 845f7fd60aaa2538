/*
 * Shows a paged grid of comics that the user narrows with four rows of selectable chips: category,
 * tag, sort order and status. Each chip click stores an id in categoryId, tagId, sortId or
 * statusFilter, rebuilds the summary label in updateFilterText and calls loadComics, which asks
 * the presenter for page 1 of 30 items. Results come back through onComicList, which replaces the
 * grid for page 1 and appends for later pages. Category names arrive through onCategoryList, which
 * rebuilds the first chip row; both lists are cached as JSON and read back in setListeners so
 * something shows before the network answers. The first network request is made once, either from
 * setUserVisibleHint or from setListeners when immersiveStatusBar is set.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.base.BaseFragment;
import com.common.android.base.BaseRecyclerAdapter;
import com.common.android.base.BaseViewModel;
import com.common.android.util.ActivityLauncher;
import com.common.android.util.CacheUtils;
import com.common.android.util.JsonUtils;
import com.extension.lang.delegate.Lazies;
import com.google.android.material.appbar.AppBarLayout;
import com.telvetec.breas.R;
import com.telvetec.breas.constant.AppConstants;
import com.telvetec.breas.databinding.FragmentHomeCategoryBinding;
import com.telvetec.breas.databinding.ItemComicBinding;
import com.telvetec.breas.databinding.ItemFilterBinding;
import com.telvetec.breas.mvvm.contract.HomeCategoryPresenter;
import com.telvetec.breas.mvvm.contract.HomeCategoryView;
import com.telvetec.breas.mvvm.model.bean.Category;
import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.Page;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityChangeOn231025;
import com.telvetec.breas.mvvm.view.adapter.ActivityMessageDetailsBinding;
import com.telvetec.breas.mvvm.view.adapter.ComicAdapter;
import com.telvetec.breas.mvvm.view.util.StringUtils;
import com.telvetec.breas.mvvm.view.util.TextConverter;
import com.telvetec.breas.mvvm.viewmodel.HomeCategoryViewModel;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.support.cache.store.CacheStore;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCategoryFragmentChangeOn231025 extends BaseFragment<FragmentHomeCategoryBinding> implements HomeCategoryView {
    /**
     * When true, initViews hides the fl header and setListeners starts loading at once, instead of
     * waiting for setUserVisibleHint.
     */
    public boolean immersiveStatusBar;
    /**
     * Filter ids passed to getComics; 0 is the "all" value, set by initViews and by a click on a
     * row's position 0.
     */
    public int categoryId;
    public int tagId;
    public int sortId;
    /**
     * One-based page number: loadComics resets it to 1, onLoadMore increments it before
     * requesting, and onError steps it back when it is above 1.
     */
    public int page;

    /**
     * Whether the ll filter panel is shown; starts false and is flipped by clicks on ll2.
     */
    public boolean expanded;

    /**
     * Category list from the server or the cache; may be null, in which case refreshCategoryTags
     * leaves the first chip row as initViews built it.
     */
    public List<Category> categoryList;

    /**
     * Holds only the most recently received page, not everything the grid shows.
     */
    public List<Comic> comicList;

    public final Function1<LayoutInflater, FragmentHomeCategoryBinding> bindingInflater;
    /**
     * Lazily built HomeCategoryViewModel, read through getChangeMobileViewModel as the presenter
     * that issues the data requests.
     */
    public final Lazy changeMobileViewModel$delegate;
    public final Lazy bindAccountViewModel$delegate;
    public final Lazy subCategoryAdapter$delegate;
    public final Lazy sortAdapter$delegate;
    public final Lazy statusAdapter$delegate;
    public final Lazy comicAdapter$delegate;
    /**
     * Records which translation cl and tvCheck were last animated to, so the offset listener
     * starts each animation only once per state change.
     */
    public boolean headerVisible;

    /**
     * Status id sent to the server: 2 for status chip position 0 (the default), 1 for position 1.
     */
    public int statusFilter;

    /**
     * Cleared after the first visible hint so that later visibility changes do not reload the
     * data.
     */
    public boolean firstLoad;

    /**
     * Nothing is built here: every lazy runs on the first call to its getter, by which time
     * getHostContext can supply a context.
     */
    public HomeCategoryFragmentChangeOn231025() {
        this.bindingInflater = FragmentBindingInflater.INSTANCE;
        this.changeMobileViewModel$delegate = Lazies.lazy(new Function0<HomeCategoryViewModel>() {
            @Override
            public HomeCategoryViewModel invoke() {
                Fragment fragment = HomeCategoryFragmentChangeOn231025.this;
                Intrinsics.checkNotNullParameter(fragment, "o");
                Intrinsics.checkNotNullParameter(HomeCategoryViewModel.class, "c");
                // Obtaining the model from a ViewModelProvider keyed on this fragment scopes it to
                // the fragment's ViewModelStore, so it outlives configuration changes of the
                // fragment.
                ViewModel viewModel = new ViewModelProvider(fragment).get(HomeCategoryViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
                BaseViewModel baseViewModel = (BaseViewModel) viewModel;
                if ((Object) fragment instanceof Activity) {
                    // The context is held only through a WeakReference, so the view model does not
                    // keep it from being collected.
                    baseViewModel.contextReference = new WeakReference<>(((Activity) (Object) fragment).getBaseContext());
                } else {
                    baseViewModel.contextReference = new WeakReference<>(fragment.getContext());
                }
                baseViewModel.owner = fragment;
                baseViewModel.lifecycleOwner = fragment;
                // The repository is created after the context and owner fields have been filled
                // in.
                baseViewModel.repository = baseViewModel.createRepository();
                return (HomeCategoryViewModel) baseViewModel;
            }
        });
        this.bindAccountViewModel$delegate = Lazies.lazy(new Function0<ActivityMessageDetailsBinding>() {
            @Override
            public ActivityMessageDetailsBinding invoke() {
                return new ActivityMessageDetailsBinding(HomeCategoryFragmentChangeOn231025.this.getHostContext());
            }
        });
        this.subCategoryAdapter$delegate = Lazies.lazy(new Function0<ActivityMessageDetailsBinding>() {
            @Override
            public ActivityMessageDetailsBinding invoke() {
                return new ActivityMessageDetailsBinding(HomeCategoryFragmentChangeOn231025.this.getHostContext());
            }
        });
        this.sortAdapter$delegate = Lazies.lazy(new Function0<ActivityMessageDetailsBinding>() {
            @Override
            public ActivityMessageDetailsBinding invoke() {
                return new ActivityMessageDetailsBinding(HomeCategoryFragmentChangeOn231025.this.getHostContext());
            }
        });
        this.statusAdapter$delegate = Lazies.lazy(new Function0<ActivityMessageDetailsBinding>() {
            @Override
            public ActivityMessageDetailsBinding invoke() {
                return new ActivityMessageDetailsBinding(HomeCategoryFragmentChangeOn231025.this.getHostContext());
            }
        });
        this.comicAdapter$delegate = Lazies.lazy(new Function0<ComicAdapter>() {
            @Override
            public ComicAdapter invoke() {
                return new ComicAdapter(HomeCategoryFragmentChangeOn231025.this.getHostContext());
            }
        });
        this.headerVisible = true;
        this.statusFilter = 2;
        this.firstLoad = true;
    }

    /**
     * Each getter below forces its lazy; the first call creates the object and later calls return
     * that same instance.
     */
    public final ActivityMessageDetailsBinding getBindAccountViewModel() {
        return (ActivityMessageDetailsBinding) this.bindAccountViewModel$delegate.getValue();
    }

    public final HomeCategoryPresenter getChangeMobileViewModel() {
        return (HomeCategoryPresenter) this.changeMobileViewModel$delegate.getValue();
    }

    public final ActivityMessageDetailsBinding getStatusAdapter() {
        return (ActivityMessageDetailsBinding) this.statusAdapter$delegate.getValue();
    }

    public final ActivityMessageDetailsBinding getSubCategoryAdapter() {
        return (ActivityMessageDetailsBinding) this.subCategoryAdapter$delegate.getValue();
    }

    public final ComicAdapter getComicAdapter() {
        return (ComicAdapter) this.comicAdapter$delegate.getValue();
    }

    public final ActivityMessageDetailsBinding getSortAdapter() {
        return (ActivityMessageDetailsBinding) this.sortAdapter$delegate.getValue();
    }

    @Override
    public Function1<LayoutInflater, FragmentHomeCategoryBinding> getBindingInflater() {
        return this.bindingInflater;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        if (id == R.id.ll2) {
            if (this.expanded) {
                LinearLayout linearLayout = ((FragmentHomeCategoryBinding) getBinding()).ll;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.ll");
                // 8 is View.GONE, so the panel takes no space while collapsed.
                linearLayout.setVisibility(8);
                ((FragmentHomeCategoryBinding) getBinding()).iv1.setImageResource(2131492955);
                this.expanded = false;
            } else {
                LinearLayout linearLayout = ((FragmentHomeCategoryBinding) getBinding()).ll;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.ll");
                // 0 is View.VISIBLE.
                linearLayout.setVisibility(0);
                ((FragmentHomeCategoryBinding) getBinding()).iv1.setImageResource(2131492956);
                this.expanded = true;
            }
        } else if (id == R.id.tv_check) {
            ((FragmentHomeCategoryBinding) getBinding()).appBar.setExpanded(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Categories and the first comic page are requested only on the first time the fragment
        // becomes visible to the user.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.firstLoad && isVisibleToUser) {
            getChangeMobileViewModel().getCategories();
            loadComics();
            this.firstLoad = false;
        }
    }

    public final void loadComics() {
        // Resetting page means every filter change or pull-to-refresh starts again at page 1,
        // which makes onComicList replace the grid rather than append to it.
        this.page = 1;
        HomeCategoryPresenter presenter = getChangeMobileViewModel();
        AppConstants constants = AppConstants.INSTANCE;
        presenter.getComics(this.categoryId, this.tagId, this.sortId, this.statusFilter, this.page, 30);
    }

    public final void updateFilterText() {
        // Builds the summary label from the selected chips, joined by two spaces. The first three
        // rows add text only when their selection is not position 0, while the status row is
        // always added. With category 0, tag 2, sort 1 and status 0 the label reads "tag2  sort1
        // status0". It reads each adapter's data list, so it depends on those lists having been
        // filled, as initViews does before calling it.
        StringBuilder stringBuilder = new StringBuilder();
        if (getBindAccountViewModel().selectedPosition != 0) {
            stringBuilder.append(getBindAccountViewModel().data.get(getBindAccountViewModel().selectedPosition));
        }
        if (getSubCategoryAdapter().selectedPosition != 0) {
            if (!Intrinsics.areEqual(stringBuilder.toString(), "")) {
                stringBuilder.append("  ");
            }
            stringBuilder.append(getSubCategoryAdapter().data.get(getSubCategoryAdapter().selectedPosition));
        }
        if (getSortAdapter().selectedPosition != 0) {
            if (!Intrinsics.areEqual(stringBuilder.toString(), "")) {
                stringBuilder.append("  ");
            }
            stringBuilder.append(getSortAdapter().data.get(getSortAdapter().selectedPosition));
        }
        // The separator is added before the status text only when some earlier row has already
        // added text.
        if (!Intrinsics.areEqual(stringBuilder.toString(), "")) {
            stringBuilder.append("  ");
        }
        stringBuilder.append(getStatusAdapter().data.get(getStatusAdapter().selectedPosition));
        ((FragmentHomeCategoryBinding) getBinding()).tvCheck.setText(stringBuilder.toString());
    }

    @Override
    public void onComicList(Bean<Page> bean) {
        // Handles only code 200 with a non-empty list. Any other response, or an empty page,
        // leaves the grid as it was.
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (bean.getCode() == 200 && bean.getData() != null) {
            Page data = (Page) bean.getData();
            Intrinsics.checkNotNull(data);
            Collection<Comic> list = data.getList();
            if (list != null && !list.isEmpty()) {
                this.comicList = ((Page) bean.getData()).getList();
                // Page 1 replaces the grid contents; any later page is appended to what is already
                // shown.
                if (this.page == 1) {
                    if (this.comicList != null) {
                        getComicAdapter().setList(this.comicList);
                    }
                    // Cache the first page so it can be shown on the next start
                    Context context = getContext();
                    if (context != null) {
                        Intrinsics.checkNotNullExpressionValue(context, "it");
                        // The key is built from this class and "comicList", the same key
                        // setListeners reads back; only page 1 is saved.
                        String key = CacheStore.buildKey(HomeCategoryFragmentChangeOn231025.class,
                                new StringBuilder(), "comicList");
                        List<Comic> comics = this.comicList;
                        JsonUtils jsonUtils = JsonUtils.INSTANCE;
                        String json = JsonUtils.toJson(comics);
                        if (json != null) {
                            CacheStore.saveString(context, "context", key, "title", json, "content", key, 0, key, json);
                        }
                    }
                } else if (this.comicList != null) {
                    getComicAdapter().addList(this.comicList);
                }
            }
        }
    }

    @Override
    public void setListeners() {
        if (this.immersiveStatusBar) {
            getChangeMobileViewModel().getCategories();
            loadComics();
        }

        getBindAccountViewModel().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, Object itemData, int i) {
                ItemFilterBinding itemBinding = (ItemFilterBinding) item;
                String str = (String) itemData;
                Intrinsics.checkNotNullParameter(itemBinding, "binding");
                Intrinsics.checkNotNullParameter(str, "data");
                HomeCategoryFragmentChangeOn231025.this.getBindAccountViewModel().select(i);
                HomeCategoryFragmentChangeOn231025.this.updateFilterText();
                // Position 0 is the leading entry added by refreshCategoryTags and means no
                // category (id 0). Position i maps to the (i - 1)th category that has a name.
                HomeCategoryFragmentChangeOn231025.this.categoryId = i == 0 ? 0 : HomeCategoryFragmentChangeOn231025.this.namedCategoryAt(i - 1).getId();
                HomeCategoryFragmentChangeOn231025.this.loadComics();
            }
        };

        getSubCategoryAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, Object itemData, int i) {
                ItemFilterBinding itemBinding = (ItemFilterBinding) item;
                String str = (String) itemData;
                Intrinsics.checkNotNullParameter(itemBinding, "binding");
                Intrinsics.checkNotNullParameter(str, "data");
                HomeCategoryFragmentChangeOn231025.this.getSubCategoryAdapter().select(i);
                HomeCategoryFragmentChangeOn231025.this.updateFilterText();
                // Tag row mapping: position 0 gives tagId 0, position 1 gives 2, and position 2
                // gives 3. Any other position leaves tagId unchanged.
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            HomeCategoryFragmentChangeOn231025.this.tagId = 3;
                        }
                    } else {
                        HomeCategoryFragmentChangeOn231025.this.tagId = 2;
                    }
                } else {
                    HomeCategoryFragmentChangeOn231025.this.tagId = 0;
                }
                HomeCategoryFragmentChangeOn231025.this.loadComics();
            }
        };

        getSortAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, Object itemData, int i) {
                ItemFilterBinding itemBinding = (ItemFilterBinding) item;
                String str = (String) itemData;
                Intrinsics.checkNotNullParameter(itemBinding, "binding");
                Intrinsics.checkNotNullParameter(str, "data");
                HomeCategoryFragmentChangeOn231025.this.getSortAdapter().select(i);
                HomeCategoryFragmentChangeOn231025.this.updateFilterText();
                // Sort row mapping: position 0 gives sortId 0, position 1 gives 2, and position 2
                // gives 1.
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            HomeCategoryFragmentChangeOn231025.this.sortId = 1;
                        }
                    } else {
                        HomeCategoryFragmentChangeOn231025.this.sortId = 2;
                    }
                } else {
                    HomeCategoryFragmentChangeOn231025.this.sortId = 0;
                }
                HomeCategoryFragmentChangeOn231025.this.loadComics();
            }
        };

        getStatusAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, Object itemData, int i) {
                ItemFilterBinding itemBinding = (ItemFilterBinding) item;
                String str = (String) itemData;
                Intrinsics.checkNotNullParameter(itemBinding, "binding");
                Intrinsics.checkNotNullParameter(str, "data");
                HomeCategoryFragmentChangeOn231025.this.getStatusAdapter().select(i);
                HomeCategoryFragmentChangeOn231025.this.updateFilterText();
                // Status row mapping: position 0 gives 2 and position 1 gives 1; this matches the
                // select call in initViews, which turns statusFilter back into a position.
                if (i != 0) {
                    if (i == 1) {
                        HomeCategoryFragmentChangeOn231025.this.statusFilter = 1;
                    }
                } else {
                    HomeCategoryFragmentChangeOn231025.this.statusFilter = 2;
                }
                HomeCategoryFragmentChangeOn231025.this.loadComics();
            }
        };

        ((FragmentHomeCategoryBinding) getBinding()).appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Intrinsics.checkNotNullExpressionValue(appBarLayout, "appBarLayout");
                // The bar is fully collapsed down to cl when the absolute offset equals the app
                // bar height minus the cl height. For example, with a bar of 400 and cl of 100, an
                // offset of -300 counts as collapsed. In any other state, cl and tvCheck are
                // animated back to translation 0 and headerVisible is cleared.
                if (appBarLayout.getHeight() - ((FragmentHomeCategoryBinding) HomeCategoryFragmentChangeOn231025.this.getBinding()).cl.getHeight() != Math.abs(i)) {
                    if (HomeCategoryFragmentChangeOn231025.this.headerVisible) {
                        ((FragmentHomeCategoryBinding) HomeCategoryFragmentChangeOn231025.this.getBinding()).cl.animate().translationY(0.0f).start();
                        ((FragmentHomeCategoryBinding) HomeCategoryFragmentChangeOn231025.this.getBinding()).tvCheck.animate().translationY(0.0f).start();
                        HomeCategoryFragmentChangeOn231025.this.headerVisible = false;
                        return;
                    }
                    return;
                }
                // In the collapsed state the views are moved up by their own heights, and only if
                // they are not already there, so the same animation is not restarted on every
                // offset callback.
                if (HomeCategoryFragmentChangeOn231025.this.headerVisible) {
                    return;
                }
                ((FragmentHomeCategoryBinding) HomeCategoryFragmentChangeOn231025.this.getBinding()).cl.animate().translationY(-(float) ((FragmentHomeCategoryBinding) HomeCategoryFragmentChangeOn231025.this.getBinding()).cl.getHeight()).start();
                ((FragmentHomeCategoryBinding) HomeCategoryFragmentChangeOn231025.this.getBinding()).tvCheck.animate().translationY(-(float) ((FragmentHomeCategoryBinding) HomeCategoryFragmentChangeOn231025.this.getBinding()).tvCheck.getHeight()).start();
                HomeCategoryFragmentChangeOn231025.this.headerVisible = true;
            }
        });

        ((FragmentHomeCategoryBinding) getBinding()).smartRefresh.setRefreshEnabled(true);
        ((FragmentHomeCategoryBinding) getBinding()).smartRefresh.setLoadMoreEnabled(true);
        ((FragmentHomeCategoryBinding) getBinding()).smartRefresh.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadComics();
            }

            @Override
            public void onLoadMore() {
                HomeCategoryFragmentChangeOn231025 homeCategoryFragment = HomeCategoryFragmentChangeOn231025.this;
                homeCategoryFragment.page++;
                HomeCategoryPresenter presenter = homeCategoryFragment.getChangeMobileViewModel();
                AppConstants constants = AppConstants.INSTANCE;
                presenter.getComics(homeCategoryFragment.categoryId, homeCategoryFragment.tagId, homeCategoryFragment.sortId, homeCategoryFragment.statusFilter, homeCategoryFragment.page, 30);
            }
        });

        ((FragmentHomeCategoryBinding) getBinding()).ll2.setOnClickListener(this);
        ((FragmentHomeCategoryBinding) getBinding()).tvCheck.setOnClickListener(this);
        // A comic tap opens the details screen, passing the comic's id in the bundle under "id".
        getComicAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, Object itemData, int i) {
                ItemComicBinding itemBinding = (ItemComicBinding) item;
                Comic comic = (Comic) itemData;
                Intrinsics.checkNotNullParameter(itemBinding, "binding");
                Intrinsics.checkNotNullParameter(comic, "data");
                Bundle bundle = new Bundle();
                bundle.putString("id", comic.getId());
                ActivityLauncher.INSTANCE.startActivity(ComicDetailsActivityChangeOn231025.class, bundle);
            }
        };

        // Show the cached categories and comics until fresh data arrives
        Context context = getContext();
        // The categories are read with the fragment's context and the comics with its activity;
        // when either one is null, that list stays null.
        List categories = null;
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "it");
            categories = CacheUtils.getList(context,
                    CacheStore.buildKey(HomeCategoryFragmentChangeOn231025.class, new StringBuilder(), "category"),
                    new TypeToken<List<? extends Category>>() {});
        }
        this.categoryList = categories;
        // Called even when the cache is empty: a null list leaves the category row as initViews
        // built it.
        refreshCategoryTags();
        FragmentActivity activity = getActivity();
        List comics = null;
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            comics = CacheUtils.getList(activity,
                    CacheStore.buildKey(HomeCategoryFragmentChangeOn231025.class, new StringBuilder(), "comicList"),
                    new TypeToken<List<? extends Comic>>() {});
        }
        this.comicList = comics;
        // The cached comics are shown only when the list is non-empty, though comicList keeps
        // whatever was read.
        if (comics != null && !comics.isEmpty()) {
            getComicAdapter().setList(this.comicList);
        }
    }

    @Override
    public void initViews() {
        Context context = getContext();
        if (context != null) {
            if (!this.immersiveStatusBar) {
                FrameLayout frameLayout = ((FragmentHomeCategoryBinding) getBinding()).fl;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.fl");
                frameLayout.setVisibility(0);
                Intrinsics.checkNotNullExpressionValue(context, "context");
                FrameLayout frameLayout2 = ((FragmentHomeCategoryBinding) getBinding()).fl;
                Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.fl");
                // Push the header below the status bar
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                frameLayout2.setPadding(0, identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
            } else {
                FrameLayout frameLayout3 = ((FragmentHomeCategoryBinding) getBinding()).fl;
                Intrinsics.checkNotNullExpressionValue(frameLayout3, "binding.fl");
                frameLayout3.setVisibility(8);
            }
            RecyclerView recyclerView = ((FragmentHomeCategoryBinding) getBinding()).rv1;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv1");
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            RecyclerView recyclerView2 = ((FragmentHomeCategoryBinding) getBinding()).rv1;
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rv1");
            recyclerView2.setAdapter(getBindAccountViewModel());
            RecyclerView recyclerView3 = ((FragmentHomeCategoryBinding) getBinding()).rv1;
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.rv1");
            recyclerView3.setNestedScrollingEnabled(false);
            RecyclerView recyclerView4 = ((FragmentHomeCategoryBinding) getBinding()).rv1;
            Intrinsics.checkNotNullExpressionValue(recyclerView4, "binding.rv1");
            // With no item animator, re-binding a row after select() happens without the default
            // change animation.
            recyclerView4.setItemAnimator(null);
            // The category row starts with only its leading "all" entry, which refreshCategoryTags
            // later replaces with the full list.
            List<String> arrayList = new ArrayList<>();
            arrayList.add(TextConverter.convert(getString(2131689508)));
            getBindAccountViewModel().setList(arrayList);
            getBindAccountViewModel().select(0);

            RecyclerView recyclerView5 = ((FragmentHomeCategoryBinding) getBinding()).rv2;
            Intrinsics.checkNotNullExpressionValue(recyclerView5, "binding.rv2");
            recyclerView5.setLayoutManager(new GridLayoutManager(context, 6));
            RecyclerView recyclerView6 = ((FragmentHomeCategoryBinding) getBinding()).rv2;
            Intrinsics.checkNotNullExpressionValue(recyclerView6, "binding.rv2");
            recyclerView6.setAdapter(getSubCategoryAdapter());
            RecyclerView recyclerView7 = ((FragmentHomeCategoryBinding) getBinding()).rv2;
            Intrinsics.checkNotNullExpressionValue(recyclerView7, "binding.rv2");
            recyclerView7.setNestedScrollingEnabled(false);
            RecyclerView recyclerView8 = ((FragmentHomeCategoryBinding) getBinding()).rv2;
            Intrinsics.checkNotNullExpressionValue(recyclerView8, "binding.rv2");
            recyclerView8.setItemAnimator(null);
            List<String> arrayList2 = new ArrayList<>();
            arrayList2.add(TextConverter.convert(getString(2131689508)));
            arrayList2.add(TextConverter.convert(getString(2131689638)));
            arrayList2.add(TextConverter.convert(getString(2131689812)));
            getSubCategoryAdapter().setList(arrayList2);
            getSubCategoryAdapter().select(0);

            RecyclerView recyclerView9 = ((FragmentHomeCategoryBinding) getBinding()).rv3;
            Intrinsics.checkNotNullExpressionValue(recyclerView9, "binding.rv3");
            recyclerView9.setLayoutManager(new GridLayoutManager(getContext(), 6));
            RecyclerView recyclerView10 = ((FragmentHomeCategoryBinding) getBinding()).rv3;
            Intrinsics.checkNotNullExpressionValue(recyclerView10, "binding.rv3");
            recyclerView10.setAdapter(getSortAdapter());
            RecyclerView recyclerView11 = ((FragmentHomeCategoryBinding) getBinding()).rv3;
            Intrinsics.checkNotNullExpressionValue(recyclerView11, "binding.rv3");
            recyclerView11.setNestedScrollingEnabled(false);
            RecyclerView recyclerView12 = ((FragmentHomeCategoryBinding) getBinding()).rv3;
            Intrinsics.checkNotNullExpressionValue(recyclerView12, "binding.rv3");
            recyclerView12.setItemAnimator(null);
            List<String> arrayList3 = new ArrayList<>();
            arrayList3.add(TextConverter.convert(getString(2131689508)));
            arrayList3.add(TextConverter.convert(getString(2131689707)));
            arrayList3.add(TextConverter.convert(getString(2131689629)));
            getSortAdapter().setList(arrayList3);
            getSortAdapter().select(0);

            RecyclerView recyclerView13 = ((FragmentHomeCategoryBinding) getBinding()).rv4;
            Intrinsics.checkNotNullExpressionValue(recyclerView13, "binding.rv4");
            recyclerView13.setLayoutManager(new GridLayoutManager(getContext(), 6));
            RecyclerView recyclerView14 = ((FragmentHomeCategoryBinding) getBinding()).rv4;
            Intrinsics.checkNotNullExpressionValue(recyclerView14, "binding.rv4");
            recyclerView14.setAdapter(getStatusAdapter());
            RecyclerView recyclerView15 = ((FragmentHomeCategoryBinding) getBinding()).rv4;
            Intrinsics.checkNotNullExpressionValue(recyclerView15, "binding.rv4");
            recyclerView15.setNestedScrollingEnabled(false);
            RecyclerView recyclerView16 = ((FragmentHomeCategoryBinding) getBinding()).rv4;
            Intrinsics.checkNotNullExpressionValue(recyclerView16, "binding.rv4");
            recyclerView16.setItemAnimator(null);
            List<String> arrayList4 = new ArrayList<>();
            arrayList4.add(TextConverter.convert(getString(2131689786)));
            arrayList4.add(TextConverter.convert(getString(2131689658)));
            getStatusAdapter().setList(arrayList4);
            // Position 1 when statusFilter is 1; every other value selects position 0, which the
            // click handler maps to 2.
            getStatusAdapter().select(this.statusFilter == 1 ? 1 : 0);
            updateFilterText();

            RecyclerView recyclerView17 = ((FragmentHomeCategoryBinding) getBinding()).rv;
            Intrinsics.checkNotNullExpressionValue(recyclerView17, "binding.rv");
            recyclerView17.setLayoutManager(new GridLayoutManager(getContext(), 3));
            RecyclerView recyclerView18 = ((FragmentHomeCategoryBinding) getBinding()).rv;
            Intrinsics.checkNotNullExpressionValue(recyclerView18, "binding.rv");
            recyclerView18.setAdapter(getComicAdapter());
            RecyclerView recyclerView19 = ((FragmentHomeCategoryBinding) getBinding()).rv;
            Intrinsics.checkNotNullExpressionValue(recyclerView19, "binding.rv");
            recyclerView19.setItemAnimator(null);
            // Resets the category, tag and sort filters to "all" and the page to 1; statusFilter
            // keeps its current value.
            this.categoryId = 0;
            this.tagId = 0;
            this.sortId = 0;
            this.page = 1;
        }
    }

    @Override
    public void onCategoryList(Bean<List<Category>> bean) {
        // A successful response replaces categoryList, rebuilds the chip row and saves the list as
        // JSON under the "category" key that setListeners reads back.
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (bean.getCode() == 200 && bean.getData() != null) {
            this.categoryList = bean.getData();
            refreshCategoryTags();
            Context context = getContext();
            if (context != null) {
                Intrinsics.checkNotNullExpressionValue(context, "it");
                String key = CacheStore.buildKey(HomeCategoryFragmentChangeOn231025.class, new StringBuilder(),
                        "category");
                List<Category> list = this.categoryList;
                JsonUtils jsonUtils = JsonUtils.INSTANCE;
                String json = JsonUtils.toJson(list);
                if (json != null) {
                    CacheStore.saveString(context, "context", key, "title", json, "content", key, 0, key, json);
                }
            }
        }
    }

    public final void refreshCategoryTags() {
        // Builds the row as one leading label followed by every non-null category name, then
        // selects position 0. Skipping null names is why clicks go through namedCategoryAt rather
        // than indexing categoryList directly.
        if (this.categoryList != null) {
            List<String> arrayList = new ArrayList<>();
            String string2 = getString(2131689508);
            // This leading entry sits at position 0, which the click handler maps to category id
            // 0.
            arrayList.add(string2 != null ? StringUtils.convert(string2, "lf") : "");
            Iterator<Category> it = this.categoryList.iterator();
            while (it.hasNext()) {
                String name = it.next().getName();
                if (name != null) {
                    arrayList.add(name);
                }
            }
            getBindAccountViewModel().setList(arrayList);
            getBindAccountViewModel().select(0);
        }
    }

    /**
     * Returns the category behind a label position, counting only categories that have a name.
     */
    private Category namedCategoryAt(int position) {
        // The index counts only named categories. The post-increment compares the old value and
        // then advances it, and an unnamed category short-circuits before the increment. With [A,
        // unnamed, C] and position 1: A compares 0 and moves to 1, the unnamed one is skipped, and
        // C compares 1, so C is returned. Null is returned when the position is past the last
        // named category.
        int index = 0;
        for (Category category : this.categoryList) {
            if (category.getName() != null && index++ == position) {
                return category;
            }
        }
        return null;
    }

    @Override
    public void onError(Throwable e) {
        // Only the page counter is adjusted. A failure on page 1 leaves it at 1, and the grid and
        // filters stay as they were.
        Intrinsics.checkNotNullParameter(e, "e");
        // A failed later page is requested again by the next load-more.
        if (this.page > 1) {
            this.page--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
