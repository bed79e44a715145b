/*
 * Declares an empty class with no fields, constructor or methods.
 */
package com.example.beatpulse

class NavigationKeys
