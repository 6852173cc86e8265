/*
 * Holds four fixed int constants numbered 0 to 3, and nothing else.
 */
package cn.com.elrotor.mobile.xiangwen;

/**
 * Holds 0, 1, 2 and viewModel (3).
 */
public class BR {
    public static final int ALL=0;
    public static final int VALUE_ONE=1;
    public static final int VALUE_TWO=2;
    public static final int viewModel=3;

    public BR(){
        //仅仅是存储数据的类
    }
}
