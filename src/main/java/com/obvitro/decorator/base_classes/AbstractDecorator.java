/*
 * Generic base holding a decorated object and its decorators, with empty bind and unbind hooks.
 */
package com.obvitro.decorator.base_classes;

public class AbstractDecorator<BASE> {

    public BASE decorated;
    public AbstractDecorators decorators;

    public void bind() {
    }

    public void unbind() {
    }

    public BASE getDecorated() {
        return decorated;
    }
}
