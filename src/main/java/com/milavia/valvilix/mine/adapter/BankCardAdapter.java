/*
 * Displays a list of bank cards, each row showing a logo loaded with Glide plus the account name
 * and number. setCards replaces the list as a whole and triggers a full refresh. Row taps are
 * reported by position to the optional OnCardClickListener.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.BankCard;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {

    public final Context context;
    public OnCardClickListener listener;
    public List<BankCard> cards;

    public BankCardAdapter(Context context) {
        this.context = context;
        cards = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(cards.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the given list object itself. null is allowed and counts as zero rows.
     */
    public void setCards(List<BankCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    public void setListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView bankNameView;
        public TextView bankAccountView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Registered once per holder, and the position is read at click time so it stays
            // correct after items move.
            itemView.setOnClickListener(this::onItemClick);
            logoView = itemView.findViewById(R.id.iv_card);
            bankNameView = itemView.findViewById(R.id.tv_bank_name);
            bankAccountView = itemView.findViewById(R.id.tv_bank_account);
        }

        private void onItemClick(View v) {
            if (listener != null) {
                // getBindingAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row
                // is being removed, so a listener has to check it before indexing cards.
                listener.onCardClick(getBindingAdapterPosition());
            }
        }

        public void bind(BankCard card) {
            // The same bank-card icon serves as both placeholder and error image, so a missing or
            // failed logo URL still shows an icon. Glide.with(view) ties the request to that view.
            Glide.with(logoView).load(card.getLogoUrl())
                    .placeholder(R.mipmap.ic_bank_card)
                    .error(R.mipmap.ic_bank_card)
                    .into(logoView);

            bankNameView.setText(card.getBankAccName());
            bankAccountView.setText(card.getBankAccNo());
        }
    }

    public interface OnCardClickListener {
        void onCardClick(int position);
    }
}
