// Stand-in for Minecraft 1.20.1's Identifier (class_2960): namespace:path; two equal ones name one channel.
package net.minecraft;

public record class_2960(String namespace, String path) {
}
