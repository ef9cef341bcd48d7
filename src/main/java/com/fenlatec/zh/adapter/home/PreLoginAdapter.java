/*
 * Supplies rows of one fixed layout to a RecyclerView, each holding an item_bg image; no row's
 * content depends on its position.
 */
package com.fenlatec.zh.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;

public class PreLoginAdapter extends RecyclerView.Adapter<PreLoginAdapter.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pre_login,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {



    }


    @Override
    public int getItemCount() {
        // Returning Integer.MAX_VALUE makes the list appear endless, so the user can keep
        // scrolling without reaching an end.
        return Integer.MAX_VALUE;
    }



    public class  ViewHolder extends RecyclerView.ViewHolder{


        ImageView item_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The image view is looked up once per holder here and kept for reuse across binds.
            item_bg=itemView.findViewById(R.id.item_bg);

        }
    }


}
