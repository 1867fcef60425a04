package com.android.bbqparty.data;

import java.util.ArrayList;

/**
 * Each map holds its settings in public mutable fields, so any caller can change a map for the
 * rest of the run, because getInstance keeps one shared object.
 */
public abstract class MapBase {
    // ---------------------------- 타이밍 데이터 ----------------------------- //
    // 손님이 들어오는 시간 간격
    public float mCustomerComeTime;

    // ------------------------------ 설정 데이터 ----------------------------- //
    // 해당 맵 손님 리스트
    public ArrayList<Integer> mCustomerList;
    // 각 손님별 최대 주문 갯수
    public int mCustomerMaxFoodNum;
    // 보급에 나오는 음식 리스트
    public ArrayList<Integer> mFoodList;

    // ------------------------------ 결산 데이터 ----------------------------- //
    public int mSuccessMoney_A;
    public int mSuccessMoney_B;
    public int mSuccessMoney_C;

    /**
     * 생성자 함수 - init()을 호출해서 멤버 데이터 초기화
     */
    public MapBase() {
        // Calls the subclass init before the subclass constructor body runs, so init must not rely
        // on subclass fields set in declarations or in a constructor.
        init();
    }

    /**
     * 상속받는 맵에서 각 맵에 해당하는 데이터를 셋팅.
     */
    protected abstract void init();
}
