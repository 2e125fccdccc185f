/*
 * Keeps the game's global state in static fields and saves it to a plain-text record file on
 * external storage. flushToRec writes one value per line in a fixed order, and loadFromRec reads
 * the values back in that same order, so the two methods must always change together. The star
 * grid is appended only when hasUncrushedStars is true, which adds GameCfg.rowCnt times
 * GameCfg.colCnt lines. Other classes read and change these fields directly; Pay and PopDlgStage,
 * for example, add to gems.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GameUtil {
    static final public String recFile=".lzxmxx0423a";
    static public boolean soundEnabled=true;

    static public int gems=0;
    static public int historyHighScore=0;
    static public int curScore=0; //当前关卡得分,每次取这个值来判定是否通关
    static public int curLevel=1; //当前关卡信息
    /**
     * Star values indexed [row][col]. The array reference is fixed, but loadFromRec overwrites its
     * cells, and it is saved only while hasUncrushedStars is true.
     */
    static final public int [][] mapStars=new int[GameCfg.rowCnt][GameCfg.colCnt];
    /**
     * Tells loadFromRec whether the record holds grid lines. It is written and read before the
     * grid, so it must stay ahead of the grid in both methods.
     */
    static public boolean hasUncrushedStars =false;
    /**
     * If this is loaded as true, loadFromRec throws away the saved level progress and clears the
     * flag.
     */
    static public boolean isFailed=false;

    //内购相关
    static public boolean isPaid=false;//是否一次性付费用户
    static public String lastAdAwardDate="";//上次领取广告奖励的日期
    static public int adGemsGetToday=0;//今天已经领取的广告钻石奖励
    static public String platformCfgCheckcode="";//配置校验数据

    static public int curPlayedRound=0;//当前第几个回合

    //道具相关
    static public int curUseWeaponCnt=0;

    //临时记录值
    static public int awardScore=0; //临时用来显示的记分变量
    static public int comboCnt=0; //临时用来显示的连消变量

    static public boolean isAdClicked=false;

    /**
     * Resets level progress only; gems, high score, the purchase and ad fields, and the grid flag
     * are left as they are.
     */
    static public void resetGameData(){
        curScore=0;
        curLevel=1;
    }

    static public void flushToRec(){
        BufferedWriter out=null;
        // Any error while writing is caught and ignored, so the caller is never told. The stream
        // is still closed in finally.
        try {
            FileHandle file=Gdx.files.external(recFile);
            // write(false) truncates the file instead of appending to it, so each flush replaces
            // the whole record.
            out=new BufferedWriter((new OutputStreamWriter(file.write(false))));
            out.write(Boolean.toString(soundEnabled));
            out.newLine();

            out.write(Integer.toString(gems));
            out.newLine();

            out.write(Integer.toString(historyHighScore));
            out.newLine();
            out.write(Integer.toString(curLevel));
            out.newLine();
            out.write(Integer.toString(curScore));
            out.newLine();

            out.write(Boolean.toString(hasUncrushedStars));
            out.newLine();
            out.write(Boolean.toString(isFailed));
            out.newLine();
            out.write(Boolean.toString(isPaid));
            out.newLine();
            out.write(lastAdAwardDate);
            out.newLine();
            out.write(Integer.toString(adGemsGetToday));
            out.newLine();
            out.write(platformCfgCheckcode);
            out.newLine();
            if(hasUncrushedStars){
                for(int i=0;i<mapStars.length;i++){
                    for(int j=0;j<mapStars[i].length;j++){
                        out.write(Integer.toString(mapStars[i][j]));
                        out.newLine();
                    }
                }
            }
        } catch (Throwable t){

        } finally {
            try {
                if(null!=out) out.close();
            } catch (IOException e) {

            }
        }

    }

    static public boolean isLevelPass(){
        // The level passes once curScore reaches the threshold that GameCfg.passScore gives for
        // curLevel; an equal score counts as a pass.
        return  curScore>=GameCfg.passScore(curLevel);
    }
    static public boolean loadFromRec(){
        BufferedReader in=null;
        try {
            FileHandle file=Gdx.files.external(recFile);
            // If no record exists yet, every saved field is reset to its default and false is
            // returned. mapStars is left untouched in this case.
            if(!file.exists()){
                soundEnabled= true;

                gems=0;
                historyHighScore=0;
                curLevel=1;
                curScore=0;
                hasUncrushedStars=false;

                isFailed=false;
                isPaid=false;
                lastAdAwardDate="";
                adGemsGetToday=0;
                platformCfgCheckcode="";
                return false;
            }
            in=new BufferedReader((new InputStreamReader(file.read())));
            // For a missing line, Boolean.parseBoolean gives false, but Integer.parseInt throws.
            // The throw ends in the catch below.
            soundEnabled= Boolean.parseBoolean(in.readLine());

            gems=Integer.parseInt(in.readLine());

            historyHighScore=Integer.parseInt(in.readLine());
            curLevel=Integer.parseInt(in.readLine());

            curScore=Integer.parseInt(in.readLine());
            hasUncrushedStars=Boolean.parseBoolean(in.readLine());

            isFailed=Boolean.parseBoolean(in.readLine());
            isPaid=Boolean.parseBoolean(in.readLine());
            lastAdAwardDate=in.readLine();
            adGemsGetToday=Integer.parseInt(in.readLine());
            platformCfgCheckcode=in.readLine();
            if(hasUncrushedStars){
                for(int i=0;i<mapStars.length;i++){
                    for(int j=0;j<mapStars[i].length;j++){
                        mapStars[i][j]=Integer.parseInt(in.readLine());
                    }
                }
            }

        } catch (Throwable t){
            // A short or malformed file reports failure, but any fields parsed before the bad line
            // keep their new values.
            return false;
        } finally {
            try {
                if(null!=in) in.close();
            } catch (IOException e) {

            }

        }

        if(isFailed){//上次关卡失败则重置关卡进度
            // Example: a record saved with isFailed true and curLevel 7 loads as level 1 with
            // score 0, the grid flag cleared, and the method still returns true.
            curLevel=1;curScore=0;
            hasUncrushedStars =false;
            isFailed=false;
        }
        return true;
    }
}
