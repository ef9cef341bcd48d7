/*
 * Builds its grid in code, with no layout file: a RecyclerView of four columns fed by a list that
 * readGifts parses from the stored JSON. The click handler changes the same list object the
 * adapter holds. It flips the select flags in place and redraws. Nothing else is kept between
 * calls.
 */
package com.fenlatec.zh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.mine.GiftAdapter2;
import com.fenlatec.zh.bean.home.Gift;
import com.fenlatec.zh.bean.home.GiftListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift panel: the gifts of the cached catalogue (SP "gift") in a four-column grid;
 * a tap marks that gift as the chosen one.
 */
public class GiftFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created directly rather than inflated, so the fragment's whole view is this
        // one list.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // Match-parent on both sides makes the grid fill the page it is placed in.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        List<Gift> gifts = readGifts();
        GiftAdapter2 adapter = new GiftAdapter2(R.layout.item_gift2, gifts);
        // The loop clears every flag but the tapped one, so at most one gift is selected. For
        // example, a tap at position 2 of five gifts leaves 0, 1, 3 and 4 false and 2 true. The
        // old selection's position is not tracked, so the whole list is redrawn.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).setSelect(i == position);
            }
            quickAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Never returns null. An empty or missing cache, or any missing level of the parsed result,
     * gives an empty list. Each call makes a new list, so each page owns its own.
     */
    private static List<Gift> readGifts() {
        List<Gift> gifts = new ArrayList<>();
        String json = SPStaticUtils.getString("gift");
        if (TextUtils.isEmpty(json)) {
            return gifts;
        }
        GiftListResult result = JSON.parseObject(json, GiftListResult.class);
        if (result != null && result.getRes() != null && result.getRes().getGifts() != null) {
            // Parsed afresh for this page, so its choice does not show on other pages.
            gifts.addAll(result.getRes().getGifts());
        }
        return gifts;
    }
}
