package d.r;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
  一次性资源容器，可以储存多个 [Disposable]。如果容器已经被 [dispose]， 那么在添加
  其他的一次性资源的时候，这些资源将会被立即 [dispose]。
 */
public final class CompositeDisposable implements Disposable {
    /**
     * Created on the first add and set to null once disposed.
     */
    private Set<Disposable> disposables;
    private volatile boolean disposed;

    //清除集合里的元素并集体 dispose
    private static void disposeAll(Collection<Disposable> disposables) {
        if (disposables == null) return;

        List<Throwable> exceptions = null;
        // One throwing item doesn't stop the rest. The errors are collected and handed on together
        // after the loop.
        for (Disposable disposable : disposables) {
            try {
                disposable.dispose();
            } catch (Throwable e) {
                if (exceptions == null) exceptions = new ArrayList<>();
                exceptions.add(e);
            }
        }
        //处理收集到的异常
        d.l.ExceptionHelper.throwIfAny(exceptions);
    }
    /**
      向容器添加一个 [Disposable]，如果容器已经 dispose 那么将立即 dispose [Disposable].
     */
    public void add(Disposable disposable) {
        // An item whose isDisposed() is already true is not stored.
        if (disposable.isDisposed()) return;
        // 如果没有被 dispose 就锁 this
        if (!disposed) {
            synchronized (this) {
                // Checked again under the lock, because dispose() may have run since the first check.
                // HashSet ignores a duplicate add.
                if (!disposed) {
                    //创建集合
                    if (disposables == null) disposables = new HashSet<>(4);
                    //添加
                    disposables.add(disposable);
                    return;
                }
            }
        }
        //走到这说明容器已经被 dispose
        disposable.dispose();
    }

    public void remove(Disposable disposable) {
        if (disposed) return;
        boolean result;
        // 如果没有被 dispose 就锁 this
        synchronized (this) {
            // 每个方法第一件事都是看是否已经被 dispose 了，如果是已经被 dispose 就不让操作了
            if (disposed || disposables == null) return;
            //从集合中删除传入的值，并返回删除结果
            result = disposables.remove(disposable);
        }
        // Only an item that was actually in the set gets dispose(), and that call runs outside the lock.
        if (result) disposable.dispose();
    }
    //返回是否已经被dispose，返回 true 代表已经被 dispose
    @Override
    public boolean isDisposed() {
        return disposed;
    }
    //让CompositeDisposable失效
    @Override
    public void dispose() {
        // 还是看是否已经被 dispose 了，
        if (disposed) return;
        //如果没有被 dispose 就锁 this
        Set<Disposable> disposables = null;
        synchronized (this) {
            // 同样需要判断
            if (disposed) return;
            //置disposed为true
            disposed = true;
            //保存当前的集合，为集体dispose做准备
            disposables = this.disposables;
            // Only the first dispose() reaches here. The set is taken out so disposal runs outside the
            // lock.
            this.disposables = null;
        }
        //集体dispose
        disposeAll(disposables);
    }
}
