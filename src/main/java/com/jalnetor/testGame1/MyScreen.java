/*
 * Base class for the game's screens. It adds a dimming overlay on its own 480x800 stretched stage,
 * plus empty hooks for the back key, info refresh and payment results. addMask fades in a
 * translucent black full-screen image and removeMask fades it out and frees its texture. Neither
 * shows or animates unless renderMask is called every frame.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public abstract class MyScreen implements Screen{
    //------------------------------------------maskStage/maskImg
    Stage maskStage=new Stage(new ScalingViewport(Scaling.stretch,480f,800f,new OrthographicCamera()),new SpriteBatch());
    Image maskImg;
    public void addMask(){//添加模态窗口会盖在一切上面.
        // Only one mask exists at a time; calling addMask while one is shown does nothing.
        if(maskImg==null) {
            Pixmap pixmap=new Pixmap(480,800, Pixmap.Format.RGBA8888);
            //-----------------------------------------///需要填充颜色，透明颜色的填充才能起作用否则为默认透明
            pixmap.setColor(0,0,0,0.6f);
            pixmap.fill();

            Texture maskTexture=new Texture(pixmap);
            pixmap.dispose();
            maskImg=new Image(maskTexture);
            maskStage.addActor(maskImg);
            maskImg.setPosition(0,0);
            // Alpha starts at zero so that the 0.18 s fade-in rises from fully transparent.
            maskImg.getColor().a=0;
            maskImg.addAction(Actions.fadeIn(0.18f));
        }

    }
    public void removeMask(){
        if(maskImg instanceof Image) {
            // The texture is captured before maskImg is cleared, so it can be disposed after the
            // fade-out ends and the actor is removed.
            final Texture maskTexture=((TextureRegionDrawable)maskImg.getDrawable()).getRegion().getTexture();
            maskImg.addAction(Actions.sequence(Actions.fadeOut(0.18f),Actions.parallel(Actions.removeActor(maskImg),Actions.run(new Runnable(){
                public void run(){ maskTexture.dispose(); }
            }))));
            // maskImg is cleared at once, so an addMask call during the fade-out builds a new mask
            // while the old one finishes.
            maskImg = null;
        }


    }
    public void renderMask(float delta){
        // act advances the fade, removal and dispose actions; if renderMask is not called, they
        // never finish and the texture is never freed.
        maskStage.act(delta);
        maskStage.draw();
    }
    //------------------------------------------
    public void onKeyBack(){}
    public void refreshInfo(){}
    public void onPayResult(boolean bOk){}
}
