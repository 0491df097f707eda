/*
 * Runtime-visible marker on a page class that names the presenter class PresenterFactory builds
 * for it. Subclasses inherit it.
 */
package business.com.lib_mvp.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在 Activity/Fragment 上，指定其 Presenter 类
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    /**
     * Needs a no-argument constructor that the factory can reach, because the factory uses
     * Class.newInstance.
     */
    Class<?> value();
}
