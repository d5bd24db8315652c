package d;

/**
 * 一次性资源
 */
public interface j {
    /** 是否已经被 dispose */
    boolean b();

    /** dispose */
    void c();
}
