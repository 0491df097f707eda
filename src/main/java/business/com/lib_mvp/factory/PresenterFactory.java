/*
 * Reads @CreatePresenter from a page class and builds the named presenter by reflection.
 */
package business.com.lib_mvp.factory;

/**
 * 按 @CreatePresenter 创建 Presenter
 */
public class PresenterFactory {

    /**
     * @return 视图类上 @CreatePresenter 指定的 Presenter 的新实例，没有标注时为 null
     */
    @SuppressWarnings("unchecked")
    public static <P> P createPresenter(Class<?> viewClass) {
        // Because the annotation is @Inherited, this also finds it on a superclass.
        CreatePresenter annotation = viewClass.getAnnotation(CreatePresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            // The cast is unchecked, so a class of the wrong type fails only later, where the
            // caller uses the result.
            return (P) annotation.value().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // Reflection failures become an unchecked exception naming the class, so page creation
            // stops instead of going on without a presenter.
            throw new RuntimeException("Presenter 创建失败: " + annotation.value().getName(), e);
        }
    }
}
