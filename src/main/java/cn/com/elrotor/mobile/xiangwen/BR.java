package cn.com.elrotor.mobile.xiangwen;

/**
 * Holds 0, 1 and 2. VALUE_ONE is set in the static block, so it is not a compile-time constant and
 * cannot be used as a case label.
 */
public class BR {
    public static final int ALL=0;
    public static final int VALUE_ONE;
    public static final int VALUE_TWO=2;
    public static final int viewModel=3;

    static {
        VALUE_ONE=1;
    }

    public BR(){
        //仅仅是存储数据的类
    }
}
