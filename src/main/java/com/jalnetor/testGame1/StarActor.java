/*
 * One cell of the star board: a Group wrapping a single clickable Image for star type 0 to 4,
 * placed at row and col of a StarMap. A click is routed to the map according to its current
 * status. It deletes, bombs or picks a paint colour at this cell, so map must be set before any
 * input arrives. delComparator orders stars column by column.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Comparator;

public class StarActor extends Group {
    int type;
    Image img;
    public int row,col;
    public int status;

    public int willMovedPace;

    public StarMap map;

    StarActor(int _type){
        setImageByType(_type);
        // -1 marks a star that has not yet been placed on the grid.
        row=-1;col=-1;
        willMovedPace=0;
    }


    @Override
    public void act(float delta) {
        super.act(delta);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    void setImageByType(int _type){
        assert (_type>=0&&_type<=4);
        // Changing the type swaps in a new Image with its own click listener, so the old image is
        // removed first to keep a single child.
        removeActor(img);
        type=_type;
        img=new Image(Assets.tr_stars[type]);
        img.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(map.status==StarMap.SM_STATUS_NORMAL){
                    map.deleteCell(row, col);
                }else  if(map.status==StarMap.SM_STATUS_BOMB){
                    map.weapon_bomb(row, col);
                } else if(map.status==StarMap.SM_STATUS_PAINT) {//刷子选择染色颜色
                    map.weapon_paint_select(row, col);
                }
            }
        });
        addActor(img);

    }

    static public class delComparator implements Comparator<StarActor>{
        @Override
        public int compare(StarActor o1, StarActor o2) {
            // Columns sort in ascending order, and within a column the larger row comes first. For
            // example, (row 2,col 0), (row 5,col 0), (row 1,col 1) sorts to (5,0), (2,0), (1,1).
            if(o1.col<o2.col){
                return -1;
            } else if(o1.col==o2.col){
                assert o1.row!=o2.row:"col row all the same";
                if(o1.row<=o2.row){
                    return 1;
                } else {
                    return -1;
                }
            } else {
                return 1;
            }
        }
    }
}
