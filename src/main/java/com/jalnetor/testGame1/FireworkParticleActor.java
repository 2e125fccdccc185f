/*
 * Produces an endless firework show. On each frame, act() adds the frame time to a counter; once
 * the counter passes a randomly chosen interval, it takes a random-colored effect from one of five
 * pools, places it at a random spot and plays one of the three firework sounds. act() then
 * advances every live effect, and draw() renders them and returns finished ones to their pools.
 * The effect list is shared between the two methods, and finished effects leave it only in draw().
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class FireworkParticleActor extends Actor {
    float particleTriggerAccTime;
    /**
     * The first spawn comes once more than 0.7 s has built up; after that, each wait is drawn at
     * random.
     */
    float particleTriggerInterval = 0.7f;
    ArrayList<ParticleEffectPool.PooledEffect> particleList = new ArrayList<ParticleEffectPool.PooledEffect>();
    ParticleEffect particle_blue = new ParticleEffect();
    ParticleEffect particle_purple = new ParticleEffect();
    ParticleEffect particle_red = new ParticleEffect();
    ParticleEffect particle_yellow = new ParticleEffect();
    ParticleEffect particle_green = new ParticleEffect();

    ParticleEffectPool pp_blue;
    ParticleEffectPool pp_purple;
    ParticleEffectPool pp_red;
    ParticleEffectPool pp_yellow;
    ParticleEffectPool pp_green;
    /**
     * Each effect reads its definition file and looks up its images in the particle folder. A pool
     * starts with one instance and keeps up to five freed ones for reuse, while obtain() still
     * creates new effects when none are free.
     */
    FireworkParticleActor(){
        particle_blue.load(Gdx.files.internal("particle/firework_blue"), Gdx.files.internal("particle"));
        particle_purple.load(Gdx.files.internal("particle/firework_purple"), Gdx.files.internal("particle"));
        particle_red.load(Gdx.files.internal("particle/firework_red"), Gdx.files.internal("particle"));
        particle_yellow.load(Gdx.files.internal("particle/firework_yellow"), Gdx.files.internal("particle"));
        particle_green.load(Gdx.files.internal("particle/firework_green"), Gdx.files.internal("particle"));
        pp_blue = new ParticleEffectPool(particle_blue,1,5);
        pp_purple = new ParticleEffectPool(particle_purple,1,5);
        pp_red = new ParticleEffectPool(particle_red,1,5);
        pp_yellow = new ParticleEffectPool(particle_yellow,1,5);
        pp_green = new ParticleEffectPool(particle_green,1,5);
    }
    private ParticleEffectPool.PooledEffect genParticle(){
        ParticleEffectPool.PooledEffect out;
        // random(1,5) is inclusive at both ends, so each of the five colors has an equal chance.
        switch(MathUtils.random(1,5)){
            case 1:
                out = pp_purple.obtain();
                break;
            case 2:
                out = pp_red.obtain();
                break;
            case 3:
                out = pp_yellow.obtain();
                break;
            case 4:
                out = pp_green.obtain();
                break;
            case 5:
                out = pp_blue.obtain();
                break;
            default:
                out=pp_blue.obtain();
                break;
        }
        // The coordinates are whole numbers, x in 40..440 and y in 570..760. They go straight to
        // the batch, not offset by this actor's own x or y.
        out.setPosition(MathUtils.random(40,440),MathUtils.random(570,760));
        return out;
    }
    @Override
    public void act(float delta) {
        particleTriggerAccTime+=delta;

        if(particleTriggerAccTime > particleTriggerInterval){
            // Resetting to zero, rather than subtracting the interval, drops any overshoot; for
            // example, 0.75 s against a 0.7 s interval starts the next wait from 0.
            particleTriggerAccTime = 0f;
            particleTriggerInterval = MathUtils.random(0.3f,1.6f);
            particleList.add(genParticle());
            Assets.playSound(Assets.sd_fireworks[MathUtils.random(0,2)]);
        }
        for(int i=0; i<particleList.size(); ++i){
            particleList.get(i).update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for(int i=0; i<particleList.size(); ++i){
            ParticleEffectPool.PooledEffect particle = particleList.get(i);
            particle.draw(batch);
            // A finished effect is drawn once more before it is freed. Stepping i back keeps the
            // element that shifts into slot i from being skipped.
            if(particle.isComplete()){
                particle.free();
                particleList.remove(i);
                --i;
            }
        }

    }

}
