package com.mellerex.zsboc.news;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellerex.zsboc.R;
import com.mellerex.zsboc.web.ShowWebActivity;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    private List<NewsResult.News> news;
private  String stitle;
    // Provide a suitable constructor (depends on the kind of dataset)
    public NewsAdapter(List<NewsResult.News> news) {
        this.news = news;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public NewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_row, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        NewsResult.News current = news.get(position);
        if (current.title.length()>14){
            stitle=current.title.substring(0,14)+"...";
        }else {
            stitle=current.title;
        }
        holder.tv_news_title_item.setText(stitle);
        holder.tv_createTime.setText(current.createTime);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return news.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mView;
        TextView tv_news_title_item,tv_createTime;

        public MyViewHolder(View v) {
            super(v);
            mView = v;
            tv_news_title_item = (TextView) itemView.findViewById(R.id.tv_news_title_item);
            tv_createTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.i("新闻的点击","新闻点击结果"+news.get(getLayoutPosition()).url);
            boolean my=true;
            if (my){
                Intent intent = new Intent(v.getContext(), ShowWebActivity.class);
                intent.putExtra("url",news.get(getLayoutPosition()).url);
                v.getContext().startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(news.get(getLayoutPosition()).url);
                intent.setData(content_url);
                v.getContext().startActivity(intent);
            }

        }
    }
}
