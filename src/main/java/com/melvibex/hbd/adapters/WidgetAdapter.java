package com.melvibex.hbd.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvibex.hbd.R;

import java.util.List;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.ViewHolder> {

    Context context;
    List<ResolveInfo> resolveInfo;
    PackageManager packageManager;
    private Uri mCropImageUri;

    /**
     * The list reference is stored as given, and the item count follows its size, so later changes
     * to it need a notify call before they show.
     */
    public WidgetAdapter(Context context, List<ResolveInfo> resolveInfo, Uri mCropImageUri) {
        this.context = context;
        this.resolveInfo = resolveInfo;
        this.packageManager = context.getPackageManager();
        this.mCropImageUri = mCropImageUri;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.imageView.setImageDrawable(resolveInfo.get(position).loadIcon(packageManager));
        holder.textView.setText(resolveInfo.get(position).loadLabel(packageManager));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mCropImageUri, "image/*");
                // Setting the package limits resolution to the tapped app's own activities.
                intent.setPackage(resolveInfo.get(position).activityInfo.packageName);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return resolveInfo.size();
    }


    /**
     * The fields are filled by ButterKnife's generated binding for the icon_app and name_app ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_app)
        ImageView imageView;
        @BindView(R.id.name_app)
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
