/*
 * Shows recommended movies, each row a cover, a VIP or free badge, a view-count line, a duration
 * line and a title, all from one MovieDetailBean. setMovies swaps in the whole list and refreshes
 * every row. Tapping a row passes that movie's id to the OnVideoClickListener when one is set.
 */
package com.milavia.valvilix.film.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dc6.live.R;
import com.milavia.valvilix.beans.MovieDetailBean;
import com.milavia.valvilix.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.ViewHolder> {
    public Context context;
    /**
     * Starts empty; setMovies replaces it with the caller's list reference, and a null list is
     * allowed because getItemCount then reports 0.
     */
    public List<MovieDetailBean> movies;


    public OnVideoClickListener videoClickListener;

    public void setVideoClickListener(OnVideoClickListener listener) {
        videoClickListener = listener;
    }

    public RecommendVideoAdapter(Context context) {
        this.context = context;
        movies = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendVideoAdapter.ViewHolder holder, int position) {
        MovieDetailBean movieInfo = movies.get(position);
        holder.bind(movieInfo);
    }

    @NonNull
    @Override
    public RecommendVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_video, parent, false);
        return new RecommendVideoAdapter.ViewHolder(view);
    }

    /**
     * notifyDataSetChanged redraws every row, so any list change, however small, rebinds all
     * visible holders.
     */
    public void setMovies(List<MovieDetailBean> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;
        public TextView pointText, viewsText, durationText, titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_video_img_bg);
            pointText = itemView.findViewById(R.id.item_video_tv_point);
            viewsText = itemView.findViewById(R.id.item_video_tv_views);
            durationText = itemView.findViewById(R.id.item_video_time);
            titleText = itemView.findViewById(R.id.item_video_tv_title);

        }

        @SuppressLint("SetTextI18n")
        public void bind(MovieDetailBean movie) {
            // The listener is set again on each bind, so a recycled holder reports the movie it
            // currently shows; the null check allows taps before any listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoClickListener != null) {
                        videoClickListener.onVideoClick(movie.getId());
                    }
                }
            });
            Glide.with(context).load(movie.getCoverurl()).placeholder(R.mipmap.banner_test1).into(image);
            // Any non-empty viplevel other than exactly "0" shows VIP: "2" is VIP and "0" is free.
            // No trim is done here, so " 0" also shows VIP.
            if (!TextUtils.isEmpty(movie.getViplevel()) && !movie.getViplevel().equals("0")) {
                pointText.setText("VIP");
                pointText.setBackgroundResource(R.drawable.shape_bg_theme_radius_5);
            } else {
                pointText.setText(R.string.free);
                pointText.setBackgroundResource(R.drawable.shape_blue_bg_radius_5);
            }
            viewsText.setText(movie.getCount() + context.getString(R.string.ten_thousand_play));
            durationText.setText(movie.getVideoduration() + context.getString(R.string.tv_minute));
            titleText.setText(movie.getName());
        }
    }


    public interface OnVideoClickListener {
        void onVideoClick(int movieId);
    }

}
