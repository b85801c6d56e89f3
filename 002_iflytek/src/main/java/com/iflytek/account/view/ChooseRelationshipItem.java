/*
 * A row view that pairs a relationship's text with an icon. The three-argument constructor
 * inflates the row into itself and fills both views. The attribute constructor skips that setup,
 * so getRelationship returns null and setRelationshipIcon fails on such an instance.
 */
package com.iflytek.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.account.bean.Relationship;
import com.iflytek.hbipsp.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ChooseRelationshipItem extends AutoRelativeLayout{
    private ImageView image;
    private Context context;
    private Relationship relationship;
    private int iconId;

    public ChooseRelationshipItem(Context context, int iconId, Relationship relationship){
        super(context);
        this.context = context;
        this.iconId = iconId;
        this.relationship = relationship;
        initView();
    }

    public ChooseRelationshipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(){
        // Passing this as the root attaches the inflated layout directly to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_relationship,this);
        TextView text = (TextView) view.findViewById(R.id.txt_relationship);
        text.setText(relationship.text);
        image = (ImageView) view.findViewById(R.id.image_relationship);
        // Clearing to 0 first makes the next call load the drawable again, even if the same id was
        // already set.
        image.setImageResource(0);
        image.setImageResource(iconId);
    }

    /**
     * Lets a caller swap the icon, for example for a selected state, while the text stays the
     * same.
     */
    public void setRelationshipIcon(int iconId){
        image.setImageResource(0);
        image.setImageResource(iconId);
    }

    public Relationship getRelationship() {
        return relationship;
    }
}
