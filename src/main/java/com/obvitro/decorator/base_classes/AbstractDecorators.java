package com.obvitro.decorator.base_classes;

/**
 * The group of decorators an AbstractDecorator belongs to.
 */
public class AbstractDecorators {
}
