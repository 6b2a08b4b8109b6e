/*
 * Handles calls on a dynamic proxy by routing each one on its method name. handleAbout and
 * handlePreferences call the stored handler method on the first argument with TRUE, then fire the
 * matching window action. handleQuit calls it with FALSE and shuts the application down. Any other
 * name returns null without doing anything.
 */
package solvazo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MacAppHandler implements InvocationHandler {
    private Method handlerMethod;
    private MainWindow window;

    MacAppHandler(MainWindow mainWindow, Method method) {
        this.window = mainWindow;
        this.handlerMethod = method;
    }

    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // args[0] is read before the name is checked, so every call, even one with an unhandled
        // name, needs at least one argument.
        Object target = args[0];
        if ("handleAbout".equals(method.getName())) {
            this.handlerMethod.invoke(target, Boolean.TRUE);
            this.window.aboutAction.actionPerformed(null);
            return null;
        } else if ("handleQuit".equals(method.getName())) {
            this.handlerMethod.invoke(target, Boolean.FALSE);
            SolvaZoApp.shutdown();
            return null;
        } else if (!"handlePreferences".equals(method.getName())) {
            return null;
        } else {
            this.handlerMethod.invoke(target, Boolean.TRUE);
            this.window.preferencesAction.actionPerformed(null);
            return null;
        }
    }
}
