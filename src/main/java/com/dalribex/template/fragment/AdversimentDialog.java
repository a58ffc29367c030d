/*
 * Shows a dialog stacking one full-width image per advertisement entry, each loaded with Glide
 * from the shared image base URL plus the entry's path, with a button that closes it. The list
 * must be handed in through the static factory before the dialog is shown, since onCreateView
 * iterates it directly.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalribex.template.R;
import com.dalribex.template.bean.AdveriseBean;

import commonlibrary.ApiRequest.AbstractApi;

import java.util.List;

/**
 * 首页广告弹框
 */
public class AdversimentDialog extends DialogFragment {
    private List<AdveriseBean.DataBean.ListBean> list;

    public static AdversimentDialog instanceAdversimentFragment(FragmentActivity activity, List<AdveriseBean.DataBean.ListBean> list) {
        AdversimentDialog dialog = new AdversimentDialog();
        dialog.list = list;
        return dialog;
    }

    /**
     * Shows whichever dialog is passed in, not necessarily this instance, under the tag
     * AdversimentDialog.
     */
    public void showFragmentDialog(FragmentActivity activity, AdversimentDialog dialog) {
        dialog.show(activity.getSupportFragmentManager(), "AdversimentDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_adversiment, container, false);
        LinearLayout llAdversiment = (LinearLayout) view.findViewById(R.id.ll_adversiment);
        // Converts 360dp to pixels: on a screen density of 3.0 this is 360 × 3 = 1080 px, with any
        // fraction dropped by the int cast.
        int height = (int) (360 * getResources().getDisplayMetrics().density);
        for (AdveriseBean.DataBean.ListBean bean : list) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY stretches every ad to the full width and this fixed height, so a picture with
            // another aspect ratio is distorted rather than cropped.
            llAdversiment.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // The launcher icon shows until the download finishes; the URL is the shared image
            // base followed by the entry's path, so the path must not repeat the host.
            Glide.with(this).load(AbstractApi.IMAGE_URL + bean.getImagesPath())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(imageView);
        }
        view.findViewById(R.id.btn_adversiment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
