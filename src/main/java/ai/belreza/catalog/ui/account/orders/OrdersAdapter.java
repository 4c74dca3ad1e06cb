/*
 * Fills order cards with an order's id, payment type, total, pickup date, status and store name,
 * reading them from the dataset and click listener it inherits from ListAdapter. It starts with no
 * dataset, and a tap on a card is passed to that listener by adapter position.
 */
package ai.belreza.catalog.ui.account.orders;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.clickColect.Order;
import ai.belreza.catalog.ui.base.list.ListAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class OrdersAdapter extends ListAdapter<Order[]> {

    /**
     * The int argument is ignored; the adapter always begins with a null dataset, so it reports
     * zero items until one is set.
     */
    public OrdersAdapter(int unused) {
        super(null);
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Order order = mDataset[position];
        viewHolder.id_comanda.setText(order.getOrderID());
        viewHolder.tip_plata.setText(order.getPaymentType());
        // The total is formatted through the pret string resource, while the other fields are set
        // as their getters return them.
        viewHolder.valoare.setText(viewHolder.itemView.getContext().getString(R.string.pret, order.getTotal()));
        viewHolder.data.setText(order.getPickupDate());
        viewHolder.status.setText(order.getStatus());
        viewHolder.magazin.setText(order.getStoreName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = CardInflater.inflate(viewGroup, R.layout.card_item_order, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView id_comanda;
        public final TextView tip_plata;
        public final TextView valoare;
        public final TextView data;
        public final TextView status;
        public final TextView magazin;

        public ViewHolder(View v) {
            super(v);
            CardView card_view = v.findViewById(R.id.card_view);
            id_comanda = card_view.findViewById(R.id.id_comanda);
            tip_plata = card_view.findViewById(R.id.tip_plata);
            valoare = card_view.findViewById(R.id.valoare);
            data = card_view.findViewById(R.id.data);
            status = card_view.findViewById(R.id.status);
            magazin = card_view.findViewById(R.id.magazin);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1, when the holder
            // is not bound to an item, and that value is passed on unchanged.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
