/*
 * Renders each column of an activity detail as a titled section with a more button and an inner
 * three-column grid driven by a fresh ProgramaUserAdapter. Tapping an entry's top image opens a
 * single-image viewer popup with that entry's content, while the more button is left as a child
 * click for the host. One spacing decoration, built when this adapter attaches, is shared by every
 * inner grid.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.GridSpaceItemDecoration;
import com.belbeto.member.kidsparty.bean.ColumnUserBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.pop.CustomImageViewerPopup;
import com.belbeto.member.tool.ScreenUtils;

import java.util.List;

public class ProgramaAdapter extends BaseQuickAdapter<KidActDetailBean .ColumnInfo, BaseViewHolder> {
    /**
     * Created in onAttachedToRecyclerView, which RecyclerView calls when the adapter is set and
     * before any row is bound, so convert finds it non-null.
     */
    GridSpaceItemDecoration itemDecoration;

    public ProgramaAdapter() {
        super(R.layout.item_actdetail_programa);
        addChildClickViewIds(R.id.tvMorePrograma);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span count 3 matches the inner GridLayoutManager, with a 12dp gap converted to pixels.
        itemDecoration=new GridSpaceItemDecoration(3,ScreenUtils.dp2px(getContext(),12),true);
    }
    @Override
    protected void convert(BaseViewHolder helper, KidActDetailBean.ColumnInfo ety) {
        helper.setText(R.id.tvLanLabel,ety.title);
        // totalNum is formatted with %s, so 8 gives 更多(8).
        helper.setText(R.id.tvMorePrograma,String.format("更多(%s)",ety.totalNum));
        RecyclerView recyclerInner = (RecyclerView) helper.getView(R.id.recyclerInnerPrograma);
        recyclerInner.setLayoutManager(new GridLayoutManager(getContext(),3));
        ProgramaUserAdapter programaUserAdapter = new ProgramaUserAdapter();
        // Removing before adding keeps a recycled inner RecyclerView from stacking the same
        // decoration and doubling its gaps each time it is rebound.
        recyclerInner.removeItemDecoration(itemDecoration);
        recyclerInner.addItemDecoration(itemDecoration);
        programaUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ColumnUserBean columnUserBean =programaUserAdapter.getItem(position);
            // The non-null, non-empty check is what lets previewImagesList read index 0 with no
            // bound check of its own.
            if (view.getId() == R.id.ivTop && columnUserBean.imageUrl != null && !columnUserBean.imageUrl.isEmpty()) previewImagesList((ImageView) view,columnUserBean.imageUrl,columnUserBean.content);
        });
        recyclerInner.setAdapter(programaUserAdapter);
        programaUserAdapter.setNewInstance(ety.columnListVO);
    }
    /**
     * Only the first URL is shown, with the tapped view as the popup's source view; indicator,
     * placeholder and save button are turned off, and the popup is destroyed on dismiss.
     */
    protected void previewImagesList(ImageView imageView, List<String> imageUrls,String content) {
        CustomImageViewerPopup customImageViewerPopup= new CustomImageViewerPopup(getContext(),content);
        customImageViewerPopup.setSingleSrcView(imageView,imageUrls.get(0));
        customImageViewerPopup.setXPopupImageLoader(new SmartGlideImageLoader());
        customImageViewerPopup.isShowIndicator(false);
        customImageViewerPopup.isShowPlaceholder(false);
        customImageViewerPopup.isShowSaveButton(false);

        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asCustom(customImageViewerPopup)
                .show();
    }
}
