/*
 * Runs a 10x10 tap-to-clear star grid on a scene2d Stage, where stars[row][col] holds the
 * StarActors with row 0 at the bottom, and each actor's row and col fields must match its cell. A
 * tap goes to deleteCell, which flood-fills the same-type group and removes it star by star
 * through timed actions on the game screen's actionPuppet. It then runs checkMap, which drops
 * columns down, closes empty columns leftward and tests whether any adjacent same-type pair
 * remains. status moves between SM_STATUS_DELETING and SM_STATUS_NORMAL around these phases, and a
 * delayed hint pulses the largest group. The listener hears of each deletion, lock and weapon;
 * weapons clear a 3x3 area, change one star's image or reshuffle every star's image.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StarMap {
	private static final float bottomSpace = 100f;
	public static final float ANI_TIME = 0.18f;
	public static final int    rowCnt = 10;
	public static final int colCnt = 10;	
	
	private static final float fix_offsetx_by_origin = 8;
	private static final float fix_offsety_by_origin = 8;
	
	/**
	 * Scratch grid reused by checkStarsIndent_2: for each star, how many empty columns lie to its
	 * left, which is how far it slides.
	 */
	final int paceCache[][] =new int[rowCnt][colCnt];
	
	private static final float starScaleX =0.75f,starScaleY = 0.75f;
	private static final float starImgW = 64f,starImgH = 64f;
	
	private static final float starW=48f,starH=48f;
	
	public static final int SM_STATUS_NORMAL = 1;
	public static final int SM_STATUS_DELETING = 2;
	public static final int SM_STATUS_BOMB = 3;
	public static final int SM_STATUS_PAINT= 4;
	public static final int SM_STATUS_RAINBOW = 5;
	
	/**
	 * Indexed [row][col] with row 0 at the bottom; null marks an empty cell. Built by layoutStars
	 * or layoutStarsFromRec, so it is null until one of them runs.
	 */
	StarActor[][] stars;	
	public Stage stage;
	/**
	 * Holds one of the SM_STATUS_* values; this class only ever sets NORMAL or DELETING.
	 */
	public int status;
	public Group   mapGroup;
	/**
	 * Set to the most recently constructed map.
	 */
	static public StarMap s_map;

	/**
	 * Largest group found by findMaxConnectedStars: the stars that pulse as a hint and whose
	 * actions stopTipAnimation clears.
	 */
	final ArrayList<StarActor> maxConnStars = new ArrayList<StarActor>();
	private Action tipAction; //延迟tipANi
	private StarMapListener listener; //外部调用通知
	/*interface calledbyoutside*/
	public interface StarMapListener 
	{
		public void onDelStars(int delCnt,float delayTime);
		public void onWeaponBombFinished();
		public void onWeaponPaintCreatePanel(float weaponBtnX,float weaponBtnY);
		public void onMapInit();  //from scatter to state animation complete.
		public void onLockedBegin(int lockedStarCnt);
		public void onLockedFinished(); 
		/**
		 * del stars's index no and position
		 * @param index
		 * @param x
		 * @param y
		 */
		public void delStar(int index,float x, float y);
	}
	public StarMap(Stage stage,StarMapListener l)
	{
		this.stage = stage;
		this.listener = l;
		this.mapGroup = new Group();
		this.stage.addActor(mapGroup);
		s_map = this;
	}

	/**
	 * Gravity pass run after stars leave the grid: each column's stars are packed toward row 0 in
	 * their existing order, then after the drop animation the grid is closed leftward and tested
	 * for a lock. delayTime is a one-element array so the Runnables and checkStarsIndent_2 can add
	 * to the same value.
	 */
	private void checkMap(){	
		ArrayList<StarActor> sas = new ArrayList<StarActor>();
		boolean needClear = false;
		final float[] delayTime = {0f};
		
		for (int col0 =0; col0<colCnt; col0++)   //from top left.  ->right
		{
			sas.clear(); //reuse
			/**************************sameCol的星星枚举*******************************/
			for (int row0 =0; row0<rowCnt; row0++) //traverse every col one by one
			{		
				StarActor sa= stars[row0][col0];
				if(sa != null)
				{
					sas.add(sa); //每列刷新一次arraylist
				}
			}
			/*************************同列，star下移***************************/			
			if (!sas.isEmpty())
			{
				for (int row0_c =0; row0_c<rowCnt; row0_c++)  //all clear
				{
					stars[row0_c][col0] = null;
				}
				for (int i_c = 0;i_c < sas.size() ;i_c++)  //and update null
				{
					StarActor sa = sas.get(i_c);
					stars[i_c][col0] = sa;
					// Must run before sa.row is updated, because star_ani_moveTo compares the old
					// row with the target to decide whether to animate.
					star_ani_moveTo(sa, i_c, col0);
					sa.row = i_c;
					needClear = true;
				}			
			}
		}
		// The follow-up actions wait one move animation (clamp leaves 0.18 as is) only if some
		// column was rebuilt. Both read delayTime[0] now, so the lock test fires together with the
		// left shift and is queued after it.
		if(needClear) delayTime[0] += MathUtils.clamp(ANI_TIME,0.1f,1f);
		
		//同行，移左
		testGame1.s_game.gameScreen.actionPuppet.addAction(Actions.sequence(Actions.delay(delayTime[0]),Actions.run(new Runnable(){
			public void run()
			{
				checkStarsIndent_2(delayTime);
			}
		})));		
		
		//扫描堵塞：地图堵死时逐个消除剩余星星，否则恢复正常状态
		testGame1.s_game.gameScreen.actionPuppet.addAction(Actions.sequence(Actions.delay(delayTime[0]),Actions.run(new Runnable(){
			public void run()
			{
				// Locked means no two same-type stars touch horizontally or vertically, so no tap
				// can clear anything.
				if(isMapLocked())
				{
					Gdx.app.log("Mid-log", "map locked");
					// Stars go one by one, each column top-down, 0.08s apart; with 30 stars left
					// the last goes at 0.1 + 30 * 0.08 = 2.5s.
					float delay_mapLock = 0.1f;
					int delCnt = 0;
					for (int i=0;i<colCnt;i++)
				{					
					for (int j=rowCnt-1;j>=0;j--)  //top down
					{
						final StarActor sa= stars[j][i];
						if(sa!=null)
						{
							delCnt++;
							delay_mapLock += 0.08f; //从上到下间隔
							testGame1.s_game.gameScreen.actionPuppet.addAction(Actions.sequence(Actions.delay(delay_mapLock),Actions.run(new Runnable(){
							public void run()
							  {
								Assets.playSound(Assets.sd_pop);
								testGame1.s_game.gameScreen.genStarParticle(sa.type, (sa.col+0.5f)*starW, (sa.row+0.5f)*starH);
								sa.remove();
								stars[sa.row][sa.col] = null;
							  }
							})));
						}
					}
				}	
					listener.onLockedBegin(delCnt);
					// The listener got the count before any scheduled removal ran;
					// onLockedFinished follows 0.5s after the last removal but never sooner than
					// 2s: with 5 stars left, 0.1 + 5*0.08 + 0.5 = 1.0 is raised to 2.0.
					delay_mapLock += 0.5f;
					delay_mapLock = delay_mapLock < 2f ? 2f : delay_mapLock;
					testGame1.s_game.gameScreen.actionPuppet.addAction(Actions.sequence(Actions.delay(delay_mapLock),Actions.run(new Runnable(){
						public void run()
						  {
							listener.onLockedFinished();
						  }
					})));					
					// Cancels any pending hint and returns with status left as DELETING, so the
					// normal-state reset below runs only for a playable map.
					testGame1.s_game.gameScreen.actionPuppet.removeAction(tipAction);
					return;
				}
				status = SM_STATUS_NORMAL;	
				triggerConnTip(); 
			}
		})));
	}

    /**同行，移左 逻辑
       * @param delayTime
       */
      private void checkStarsIndent_1(float[]delayTime)
      {
		// Packs each row's stars into the lowest columns in order, e.g. a row holding stars in
		// columns 1 and 4 ends with them in 0 and 1; delayTime is not read.
		ArrayList<StarActor> sas = new ArrayList<StarActor>();
		for (int row0=0; row0<rowCnt; row0++)   
		{
			sas.clear(); //reuse
			for (int col0 =0; col0<colCnt; col0++)  //col by col
			{
				StarActor sa= stars[row0][col0];
				if(sa != null)
				{
					sas.add(sa);
				}
			}
			if (!sas.isEmpty()) //行式排布数据，移左
			{
				for (int i_c =0; i_c<colCnt; i_c++)  //all clear
				{
					stars[row0][i_c] = null;
				}
				for (int i_c = 0;i_c < sas.size();i_c++)  //and update null
				{
					StarActor sa = sas.get(i_c);
					stars[row0][i_c] = sa;
					// Called before sa.col changes, since star_ani_moveTo needs the old column.
					star_ani_moveTo(sa,row0,i_c);
					sa.col = i_c;
				}				
			}
		}
	}
    /**同行，移左 逻辑2
     * @param delayTime
     */
    private void checkStarsIndent_2(float[]delayTime)
    {
		/**************************empType的枚举*******************************/
		ArrayList<Integer> emptyCols = new ArrayList<Integer>();  
		/**空列收集*/
		// Columns are already packed down, so an empty bottom cell means an empty column.
		for(int j=0;j<colCnt;j++) //find all empty col fromleft to right
		{
			StarActor sb = stars[0][j];
			if(sb == null){
				emptyCols.add(j);  //column number
			}	
		}
		if (!emptyCols.isEmpty())
		{
			// Extends the shared delay by one move animation, only when some column is empty.
			delayTime[0] += MathUtils.clamp(ANI_TIME,0.1f,1f);
			for (int i=0;i<rowCnt;i++)
			{
				for (int j=0;j<colCnt;j++)
				{
					// Cleared on each pass because the counts below accumulate with ++.
					paceCache[i][j] = 0;
				}
			}
			// Each empty column adds 1 to every star right of it, so a star's count is the number
			// of empty columns to its left. With columns 2 and 5 empty, a star in column 7 gets 2
			// and lands in column 5, and one in column 4 gets 1 and lands in column 3.
			for (int i=0; i<emptyCols.size(); i++)
			{
				int emptyCol = emptyCols.get(i);
				for (int j=emptyCol+1; j<colCnt; j++)  //left to right
				{
					for (int i_r=0; i_r<rowCnt; i_r++)
					{
						if(stars[i_r][j] != null)
							paceCache[i_r][j]++;
					}
				}
			}
			// Scanning columns left to right ensures each target cell is already empty: the star
			// that sat there moved further left earlier in this scan, or the column was empty.
			// Columns left of the first empty one never move.
			for (int j=emptyCols.get(0)+1; j<colCnt; j++)  //left to right, all main duiwu to left.
			{
				for (int i_r=0; i_r<rowCnt; i_r++)
				{
					int pace = paceCache[i_r][j];
					if(pace != 0)
					{
						StarActor sa = stars[i_r][j];//position cache
						// Called before sa.col changes, since star_ani_moveTo needs the old
						// column.
						star_ani_moveTo(sa,i_r,sa.col-pace);
						sa.col -= pace;
						
						stars[i_r][j] = null;
						stars[i_r][sa.col] = sa;
					}
				}
			}	
		}
    }

	
	/**
	 * Flood-fills every unvisited star and copies the first group larger than any before it into
	 * maxConnStars. Starting the count at 1 means single stars are never kept, and the strict
	 * comparison lets the earliest group in the scan (row 0 upward, left to right) win ties.
	 */
	private void findMaxConnectedStars(){
		maxConnStars.clear();
		int maxConnCnt = 1;
		final ArrayList<StarActor> mConns = new ArrayList<StarActor>();
		final Set<StarActor> visited = new HashSet<StarActor>();
		for (int i=0;i<rowCnt;i++)
		{
			for (int j=0;j<colCnt;j++)
			{
				StarActor sa= stars[i][j];
				if(sa!= null && !visited.contains(sa))
				{
					recursiveCollectSameTypeStar(mConns,visited,i,j);
					if(mConns.size() > maxConnCnt){
						maxConnCnt = mConns.size();					
						maxConnStars.clear();
						maxConnStars.ensureCapacity(maxConnCnt);
						for (StarActor msa:mConns) {
							maxConnStars.add(msa);
						}
					}
					mConns.clear();
				}
			}			
		}
	}
	
	/**
	 * Checks only the up and right neighbour of each star; together these cover every adjacent
	 * pair once. An empty grid counts as locked.
	 */
	private boolean isMapLocked(){
		for (int row=0;row<rowCnt;row++)
		{
			for (int col=0;col<colCnt;col++)
			{
				StarActor sa= stars[row][col];
				if(sa == null)
				   continue;
                if(row+1 < rowCnt)
				{
					StarActor sbOfUp= stars[row+1][col];
					if(sbOfUp!=null && sa.type == sbOfUp.type)   //one star can find more than one other star to form couple
					   return false;
				}
                if(col+1 < colCnt)
				{
					StarActor sbOfRight= stars[row][col+1];
					if(sbOfRight!=null && sa.type == sbOfRight.type)
					   return false;
				}

			}
		}
		return true;
	}

	/***********************************逻辑***************************************************/
	/**
	 * 点击删除(row,col)处相连的同色星星
	 * @param row
	 * @param col
	 */
	public void deleteCell(int row ,int col)
	{			
		// Assumes (row,col) is in range and holds a star, since recursiveCollectSameTypeStar reads
		// that cell directly.
		ArrayList<StarActor> mConns = new ArrayList<StarActor>();
		Set<StarActor> visited = new HashSet<StarActor>();
		recursiveCollectSameTypeStar(mConns,visited,row,col);
		      
        // Sorting fixes the order in which the group pops; index_tb below follows that order.
        Collections.sort(mConns,new StarActor.delComparator());
        Gdx.app.log("Mid-log", "sorted sa ------------ ");       
		if (mConns.size() < 2) {
			return;
		} else	   {
			removeConnTip();
			status = SM_STATUS_DELETING;
			float delayTime = 0f;
			for (int i_mc =0 ;i_mc < mConns.size() ;i_mc++)
			{
				// 1-based position in pop order, passed to delStar.
				final int index_tb = i_mc+1;
				final StarActor sa= mConns.get(i_mc);
				testGame1.s_game.gameScreen.actionPuppet.addAction(Actions.sequence(Actions.delay(delayTime),Actions.run(new Runnable(){
					public void run()
					{					
						sa.remove();
						// Clears the cell only when this star actually pops, so the grid still
						// holds it until its own timed step.
						stars[sa.row][sa.col] = null;
						Assets.playSound(Assets.sd_pop);
						testGame1.s_game.gameScreen.genStarParticle(sa.type, (sa.col+0.5f)*starW, (sa.row+0.5f)*starH);	
						listener.delStar(index_tb, (sa.col+0.5f)*starW, (sa.row+0.5f)*starH);
					}
				})));
				// Removals are 0.06s apart, so delayTime ends at n*0.06: for 5 stars they pop at
				// 0, 0.06 … 0.24, and onDelStars and checkMap get 0.30, one step after the last
				// pop.
				delayTime +=0.06f;
			} //each in mConns
			final int delCnt = mConns.size();

			listener.onDelStars(delCnt, delayTime);

			testGame1.s_game.gameScreen.actionPuppet.addAction(Actions.sequence(Actions.delay(delayTime),Actions.run(new Runnable(){
				public void run()
				{
					checkMap();
				}
			})));			
		}

	}  

	
	/**
	 * Returns null both for an empty cell and for an out-of-range position, so neighbour lookups
	 * need no bounds checks.
	 */
	public StarActor getCell(int row,int col)
	{
		if(row < 0 ||row >=rowCnt||col <0|| col>=colCnt)
		{
			return null;
		}
		else
		{
			return stars[row][col];
		}		
	}
	
	/**
	 * Saves each cell's type into GameUtil.mapStars, writing -1 for empty cells;
	 * layoutStarsFromRec reads any negative value back as empty.
	 */
	public void dumpMapForRec()
	{
		  for (int i=0;i<rowCnt;i++)
		  {
			  for (int j=0;j<colCnt;j++)
			  {
				  StarActor c = stars[i][j];
				  if(c == null)	  
					  GameUtil.mapStars[i][j] = -1;
				  else
				  GameUtil.mapStars[i][j] = c.type;
			  }
		  }
	}
	
	
	public void layoutStars()
	{
		// Status stays DELETING until startPlay's drop-in finishes.
		this.status= SM_STATUS_DELETING;
		stars = new StarActor[rowCnt][colCnt];

		for (int i=0;i<rowCnt;i++)
		{
			for (int j=0;j<colCnt;j++)
			{
				// MathUtils.random(int,int) includes both ends, giving the five types 0 to 4.
				StarActor img = new StarActor(MathUtils.random(0,4));
				stars[i][j] =img;
				img.row = i;
				img.col = j;
				img.map = this;			
				
				img.setScaleX(starScaleX);
				img.setScaleY(starScaleY);
				img.setWidth(starW);
				img.setHeight(starH);
				img.setOrigin(starImgW/2f, starImgH/2f);
				// Cell (row i, col j) sits at x = j*48 - 8, y = 100 + i*48 - 8, so cell (2,3)
				// lands at (136, 188); star_ani_moveTo uses the same formula for its target.
				img.setPosition(j*starW-fix_offsetx_by_origin,bottomSpace+(i*starH-fix_offsety_by_origin));
				mapGroup.addActor(img);
			}
		}
		
	}	
	
	public void layoutStarsFromRec()
	{
	   // Rebuilds the grid from GameUtil.mapStars as written by dumpMapForRec, creating stars only
	   // for non-negative types.
	   this.status= SM_STATUS_DELETING;
	   stars = new StarActor[rowCnt][colCnt];

	   for (int i=0;i<rowCnt;i++)
	   {
		  for (int j=0;j<colCnt;j++)
		  {
			  int tt = GameUtil.mapStars[i][j];
			  if(tt>=0)
			  {
				 StarActor img = new StarActor(tt);
				 stars[i][j] =img;
				 img.row = i;
				 img.col = j;
				 img.map = this;

				 img.setScaleX(starScaleX);
				 img.setScaleY(starScaleY);
				 img.setOrigin(starImgW/2f, starImgH/2f);
				 img.setPosition(j*starW-fix_offsetx_by_origin,bottomSpace+(i*starH-fix_offsety_by_origin));

				 mapGroup.addActor(img);				  
			  }
		  }
	   }
		
	}	
	
	

	
     		   
	/**
	 * Second step of the paint weapon: weapon_paint_select must have stored paintSelectedStar
	 * first. The hint is stopped and rescheduled around the image change.
	 */
	void onPaintSelect(int sType)
	{
		removeConnTip();
		paintSelectedStar.setImageByType(sType);
		triggerConnTip();
	    Assets.playSound(Assets.sd_proppaint);
	}
	

	
    //深度遍历
	public void recursiveCollectSameTypeStar(ArrayList<StarActor> mConns, Set<StarActor> visited,int row,int col)
	{
		// Depth-first flood fill: adds this star, then recurses into each of the four neighbours
		// of the same type not yet visited. The visited check before each call adds every star
		// once; on a full single-type grid the recursion can reach 100 levels. The starting cell
		// must hold a star.
		StarActor sa = stars[row][col];
		mConns.add(sa);
		visited.add(sa); 
		StarActor left_sa = getCell(row,col-1);
		StarActor up_sa = getCell(row+1,col);
		StarActor right_sa = getCell(row,col+1);
		StarActor down_sa = getCell(row-1,col);
		if(left_sa != null && left_sa.type == sa.type && !visited.contains(left_sa))
		{
			recursiveCollectSameTypeStar(mConns,visited,row,col-1);
		}
		if(up_sa != null && up_sa.type == sa.type && !visited.contains(up_sa))
		{
			recursiveCollectSameTypeStar(mConns,visited,row+1,col);
		}
		if(right_sa != null && right_sa.type == sa.type && !visited.contains(right_sa))
		{
			recursiveCollectSameTypeStar(mConns,visited,row,col+1);
		}
		if(down_sa != null && down_sa.type == sa.type && !visited.contains(down_sa))
		{
			recursiveCollectSameTypeStar(mConns,visited,row-1,col);
		}		
	}	
	
	/********some initial work***********/
	public void startPlay()
	{
		// The whole group starts 800 units up and slides to 0 over 0.4s; play opens only then.
		// onMapInit fires right away, while the slide is still running.
		this.mapGroup.setPosition(0,800);
		mapGroup.addAction(Actions.sequence(Actions.moveTo(0,0,0.4f),Actions.run(new Runnable(){
			public void run()
			{   //最早Starmap状态
				status = SM_STATUS_NORMAL;	
				triggerConnTip();
			}
		})));
		listener.onMapInit();
	}	
    /***********************************生命周期************************************************************************/ 
	/**********************hintANi*****************************************/
	private void startTipAnimation()
	{
		// Each cycle lasts 3s: wait 0.5s, two pulses of 0.5s down to 85% and 0.5s back, wait 0.5s,
		// repeated until stopTipAnimation.
		for (StarActor sa:maxConnStars) {
			sa.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.sequence(
					Actions.delay(0.5f),
					Actions.repeat(2,Actions.sequence(						
										Actions.scaleTo(0.85f*starScaleX,0.85f*starScaleY,0.5f),
										Actions.scaleTo(starScaleX,starScaleY, 0.5f))),
					Actions.delay(0.5f)
					)));
		}
	}
	
	private void stopTipAnimation()
	{
		for (StarActor sa:maxConnStars) {
			// Clears every action on the star, not only the pulse, and restores the base scale in
			// case it stopped mid-pulse.
			sa.clearActions();
			sa.setScale(starScaleX,starScaleY);
		}
	}
	
	/**
	 * ont action has finished, trigger another, or initialize
	 */
	private void triggerConnTip()   
	{
		// After 2s the largest group is found and starts pulsing. The action is kept in tipAction
		// so removeConnTip can cancel it before it fires; a hint still waiting is replaced.
		testGame1.s_game.gameScreen.actionPuppet.removeAction(tipAction);
		tipAction = Actions.sequence(Actions.delay(2f),Actions.run(new Runnable()
        {
			public void run()
			{
				// Null marks the hint as fired, so removeConnTip only stops the pulse afterwards.
				tipAction = null;
				findMaxConnectedStars();
				if(maxConnStars.size() >= 2)
					startTipAnimation();
			}
         }));
			testGame1.s_game.gameScreen.actionPuppet.addAction(tipAction);	
	}
	
	private void removeConnTip()
	{
		// The null check covers both no hint scheduled and a hint that already fired.
		if(tipAction != null)
		{
			testGame1.s_game.gameScreen.actionPuppet.removeAction(tipAction);
			tipAction = null;
		}		
		stopTipAnimation();
	}
	
	/**
	 * 高效以行式优先
	 * @param sa
	 * @param row
	 * @param col
	 */
	private void star_ani_moveTo(StarActor sa, int row,int col)
	{
		// Moves may only go down or left: pace is old row minus new row if the row changes, else
		// old column minus new column. A star already in place gets no action.
		int pace = sa.row!=row?sa.row-row:sa.col-col;
		assert(pace >= 0):"star move invalid";
		if(pace != 0)
		sa.addAction(Actions.moveTo(col * starW-fix_offsetx_by_origin, bottomSpace + row * starH-fix_offsety_by_origin,ANI_TIME));
	}

		
	/************************weapons*************************************/
	private StarActor paintSelectedStar;
	
	void weapon_paint_select(int row,int col)
	{
		// The panel is anchored at the horizontal centre and top edge of the star's cell: for cell
		// (0,0), x = 24 - 8 = 16 and y = 100 - 8 + 48 = 140.
		listener.onWeaponPaintCreatePanel(starW/2f+(col * starW-fix_offsetx_by_origin),bottomSpace+(row * starH-fix_offsety_by_origin+starH));
		this.paintSelectedStar = this.stars[row][col];
	}
	
    /**
     * (row,col) must be in range because the centre is read directly; the eight neighbours go
     * through getCell, which yields null off the grid, so edge and corner bombs just hit fewer
     * stars.
     */
    void weapon_bomb(int row,int col)
	{
		removeConnTip();

		StarActor[] bombEffectSas = new StarActor[9];
		// Arrays.asList of nine nulls gives a fixed-size list that set fills slot by slot: 0 is
		// the centre, 1-4 the orthogonal and 5-8 the diagonal neighbours.
		ArrayList<StarActor> ses = new ArrayList<StarActor>(Arrays.asList(bombEffectSas));
		ses.set(0, stars[row][col]);
		ses.set(1, getCell(row,col-1));
		ses.set(2, getCell(row+1,col));
		ses.set(3, getCell(row,col+1)  );
		ses.set(4, getCell(row-1,col));
		ses.set(5, getCell(row+1,col-1));
	    ses.set(6, getCell(row+1,col+1));
	    ses.set(7, getCell(row-1,col-1));
	    ses.set(8, getCell(row-1,col+1));
		for(StarActor sa:ses)
		{
			if(sa!=null)
			{
				// Removed at once, with no pop animation or delay, before checkMap compacts the
				// grid.
				sa.remove();
				stars[sa.row][sa.col] = null;
			}
		}
		checkMap();
		
		// Schedules a hint; checkMap's delayed lock test later either replaces it through
		// triggerConnTip or cancels it.
		triggerConnTip();

		Assets.playSound(Assets.sd_propbomb);

		listener.onWeaponBombFinished();
	}	
	
	/**
	 * Each star shrinks to nothing in 0.2s, switches its image to a random type at that moment,
	 * and grows back in 0.25s; the cell is read when the callback runs.
	 */
	void weapon_rainbow()
	{
		removeConnTip();
		
		for (int i=0;i<rowCnt;i++)
		{
			for (int j=0;j<colCnt;j++)
			{
				StarActor sa = stars[i][j];
				if(sa != null){
					final int frow = i;
					final int fcol = j;
					sa.addAction(Actions.sequence(Actions.scaleTo(0,0,0.2f,Interpolation.sineOut),Actions.run(new Runnable(){
						public void run()
						{
							int ranT = MathUtils.random(0,4);
							if(ranT != stars[frow][fcol].type)  //剔除相同的重绘
							    stars[frow][fcol].setImageByType(ranT);
						}
					}),Actions.scaleTo(starScaleX,starScaleY,0.25f,Interpolation.sineIn))); 
				}
			}
		}         
		
		 // 0.1 + 0.35 = 0.45s matches the 0.2s shrink plus 0.25s regrow, so status and the hint
		 // reset once every star is back at full size.
		 testGame1.s_game.gameScreen.actionPuppet.addAction(Actions.sequence(Actions.delay(0.1f+0.35f),Actions.run(new Runnable(){
				public void run()
				{
					status = SM_STATUS_NORMAL;	
					triggerConnTip();
				}
			})));			

		Assets.playSound(Assets.sd_proprainbow);


	}

}
