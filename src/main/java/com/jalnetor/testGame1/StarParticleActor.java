/*
 * Draws star-pop particle effects. One ParticleEffect per star colour is loaded up front and
 * wrapped in a pool. addNewParticle takes an instance from the pool matching a star type and
 * places it, act advances every live instance, and draw renders them and returns each finished one
 * to its pool.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class StarParticleActor extends Actor{
	float particleTriggerAccTime = 0;
	final float particleTriggerInterval = 0.7f;
	/**
	 * Live effects in the order added; draw removes entries as they finish.
	 */
	ArrayList<PooledEffect> particleList = new ArrayList<PooledEffect>(); //recycle
	ParticleEffect particle_blue=new ParticleEffect(),particle_purple = new ParticleEffect(),
			particle_red = new ParticleEffect(),particle_yellow = new ParticleEffect(),particle_green = new ParticleEffect();
	ParticleEffectPool pp_blue,pp_purple,pp_red,pp_yellow,pp_green;

	StarParticleActor()
	{
		// Each effect file is loaded with the particle folder as its image directory.
		particle_blue.load(Gdx.files.internal("particle/star_blue"), Gdx.files.internal("particle"));
		particle_purple.load(Gdx.files.internal("particle/star_purple"), Gdx.files.internal("particle"));
		particle_red.load(Gdx.files.internal("particle/star_red"), Gdx.files.internal("particle"));
		particle_yellow.load(Gdx.files.internal("particle/star_yellow"), Gdx.files.internal("particle"));
		particle_green.load(Gdx.files.internal("particle/star_green"), Gdx.files.internal("particle"));	
		// Each pool has initial capacity 12 and keeps at most 15 freed instances.
		pp_blue = new ParticleEffectPool(particle_blue, 12, 15);	
		pp_purple = new ParticleEffectPool(particle_purple, 12, 15);	
		pp_red = new ParticleEffectPool(particle_red, 12, 15);	
		pp_yellow = new ParticleEffectPool(particle_yellow, 12, 15);	
		pp_green = new ParticleEffectPool(particle_green, 12, 15);	
	}
	
	private PooledEffect genParticle(int type){
		PooledEffect pe=null;
		// Types 0-4 map to blue, purple, green, red and yellow; any other type falls back to blue.
		switch (type) {
		case 0:
			pe = pp_blue.obtain();
			break;
		case 1:
			pe = pp_purple.obtain();
			break;
		case 2:
			pe = pp_green.obtain();
			break;      
		case 3:
			pe = pp_red.obtain();
			break;
		case 4:
			pe = pp_yellow.obtain();
			break;					
		default:
			pe = pp_blue.obtain();
			break;
		}
		return pe;
	}		
	
	//更新所有粒子
	@Override
	public void act(float delta) {
		for(int i = 0;i<particleList.size();i++)
		{
			PooledEffect eff = particleList.get(i);
			eff.update(delta);
		}
	}



	public void addNewParticle(int type,float x,float y)  
	{
		PooledEffect particle2 = genParticle(type);
		particle2.setPosition(x,y); 	
		particleList.add(particle2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for(int i = 0;i<particleList.size();i++)
		{
			PooledEffect eff = particleList.get(i);
			eff.draw(batch);
			if(eff.isComplete())
			{
				// Completed effects go back to their pool only here, after their last draw.
				eff.free();
				particleList.remove(i);
				// Stepping back keeps the index on the element that shifted into this slot, so
				// none is skipped.
				i--;
			}
		}
	}
}
