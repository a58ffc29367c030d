/*
 * Hosts one primary fragment in a container. Overriding setContentView makes initPrimaryFragment
 * run right after the layout is set, so the container view exists when the subclass first
 * switches. switchPrimaryFragment builds the fragment for an id, replaces the container's content
 * and passes the fragment to onFragment.
 */
package com.dalribex.template.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 承载一个主 Fragment 的页面：setContentView 之后自动调用 initPrimaryFragment，
 * switchPrimaryFragment 把子类给出的 Fragment 放进 getPrimaryFragmentStubId 指定的容器
 */
public abstract class BaseFragmentGroupActivity extends BaseActivity {

    protected abstract void initPrimaryFragment();

    protected abstract Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId);

    protected abstract Bundle getPrimaryFragmentArguments(int fragmentId);

    protected abstract int getPrimaryFragmentStubId();

    public abstract void onFragment(Fragment fragment, int fragmentId);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initPrimaryFragment();
    }

    protected void switchPrimaryFragment(int fragmentId) {
        Fragment fragment = Fragment.instantiate(this, getPrimaryFragmentClass(fragmentId).getName(),
                getPrimaryFragmentArguments(fragmentId));
        getSupportFragmentManager().beginTransaction().replace(getPrimaryFragmentStubId(), fragment).commit();
        // commit is asynchronous, so inside onFragment the fragment may not have its view yet.
        onFragment(fragment, fragmentId);
    }
}
