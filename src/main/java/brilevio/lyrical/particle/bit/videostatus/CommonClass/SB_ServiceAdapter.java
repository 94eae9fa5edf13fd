package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import brilevio.lyrical.particle.bit.videostatus.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter that shows a list of SB_Model entries as rows from the service_list_row
 * layout. Each row loads the model's image through Glide, shows the name, and opens app_link with
 * an ACTION_VIEW intent when tapped. The list passed to the constructor is held by reference, so
 * later changes to it show up in getItemCount and binding.
 */
public class SB_ServiceAdapter extends RecyclerView.Adapter<SB_ServiceAdapter.MyViewHolder> {
    private ArrayList<SB_Model> modelList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView appImage;
        RelativeLayout rl_main;
        TextView appName;

        public MyViewHolder(View view) {
            super(view);
            this.appImage = view.findViewById(R.id.appImage);
            this.rl_main = view.findViewById(R.id.rl_main);
            this.appName = view.findViewById(R.id.appName);
        }

    }

    public SB_ServiceAdapter(ArrayList<SB_Model> modelList, Context mContext) {
        this.modelList = modelList;
        this.context = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model is captured as final so the click listener opens the link of the row's current
        // position.
        final SB_Model model = modelList.get(position);
        Glide.with(context).load(model.app_image).into(holder.appImage);
        // Binding sets the listener again each time, replacing the one left by any earlier item
        // this recycled holder showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent;
                viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.app_link));
                // If no installed app can handle the link, startActivity throws, and nothing here
                // catches it.
                context.startActivity(viewIntent);
            }
        });
        holder.appName.setText(model.app_name);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }
}
