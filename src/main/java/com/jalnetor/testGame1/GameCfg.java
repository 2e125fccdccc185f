/*
 * Holds the fixed board size, prop costs and contact text, plus the scoring formulas for level
 * targets, cleared stars and the leftover bonus.
 */
package com.jalnetor.testGame1;

public class GameCfg {
    static final int rowCnt=10;
    static final int colCnt=10;
    public static final float chancePopFree = 0.15f;
    public static final float chancePopPay = 0.30f;
    public static final int bombRequireGem = 5;
    public static final int rainbowRequireGem = 5;
    public static final int paintRequireGem = 5;
    public static final String serviceTel = "客服电话：4001234567";

    public static final int eachWeaponAwardScore = 10;
    /**
     * The step grows by 1000, 500, 500, then 20 per level, and the target sums the steps: level 1
     * gives 1000, 2 gives 2500, 3 gives 4500 and 4 gives 6520. A level of 0 or less gives 0.
     */
    static int passScore(int level){
        int out = 0;
        int score = 0;
        for(int i = 1; i<=level; ++i){
            if(i == 1){
                score += 1000;
            }else if(i == 2){
                score += 500;
            }else if(i == 3){
                score += 500;
            }else{
                score +=20;
            }
            out += score;
        }
        return out;
    }
    /**
     * 1 gives 5, 2 gives 15 and 5 gives 45.
     */
    static int crushScore(int star){
        return (star-1)*10+5;
    }
    /**
     * Only values under 10 earn a bonus, starting at 250 and dropping by 10 for each of the 10 -
     * toRemove steps: 7 gives 250+240+230 = 720, and 0 gives 2050.
     */
    static int calcAwardScore(int toRemove){
        int out = 0;
        if(toRemove < 10){
            int left = 10 - toRemove;
            int award = 250;
            for(int i =1; i<= left; ++i){
                out += award;
                award -= 10;
            }
        }
        return out;
    }
}
