/*
 * Lazy Sequence of File rooted at a. Every iterator gets its own stack of nodes, seeded with one
 * node for the root. A directory root gets a directory node, a regular file gets a one-shot node,
 * and anything else gets no node. A node's a() returns the next File it covers, or null once it is
 * done. The two directory nodes differ only in order: one yields the directory before its listing,
 * the other after it.
 */
package ua;

import androidx.appcompat.widget.f1_2;

import cb.Sequence;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import ka.NoWhenBranchMatchedException;

import la.AbstractIterator;

import unnamed.IntUtil;

import wa.Intrinsics;

public final class b_2 implements Sequence<File> {
    public final File a;
    public final int b;
    public final int c;

    public b_2(File file) {
        f1_2.k(2, "direction");
        this.a = file;
        // b is always 2 here. a(File) maps it through IntUtil.toIndex to choose which directory
        // node to build.
        this.b = 2;
        this.c = Integer.MAX_VALUE;
    }

    @Override
    public Iterator<File> iterator() {
        // Each call returns a fresh iterator that reads the file system again from the root.
        return new b_3();
    }

    /**
     * Node base: a holds the File this node covers, and a() returns the next File from it or null
     * when exhausted.
     */
    public abstract static class c_2 {
        public final File a;

        public c_2(File file) {
            Intrinsics.checkNotNullParameter(file, "root");
            this.a = file;
        }

        public abstract File a();
    }

    /**
     * Directory node base, adding only the non-null check under the name rootDir.
     */
    public abstract static class a_2 extends c_2 {
        public a_2(File file) {
            super(file);
            Intrinsics.checkNotNullParameter(file, "rootDir");
        }
    }

    public final class b_3 extends AbstractIterator<File> {
        /**
         * Stack of pending nodes: push adds at the head.
         */
        public final ArrayDeque<b_2.c_2> q;

        public b_3() {
            ArrayDeque<b_2.c_2> arrayDeque = new ArrayDeque<>();
            this.q = arrayDeque;
            // The root is checked once, when the iterator is built. A root that is neither a
            // directory nor a regular file, such as a missing path, pushes no node and sets o
            // instead.
            boolean isDirectory = b_2.this.a.isDirectory();
            File root = b_2.this.a;
            if (isDirectory) {
                arrayDeque.push(a(root));
            } else if (root.isFile()) {
                arrayDeque.push(new b_4(root));
            } else {
                this.o = 3;
            }
        }

        // picks the directory node for the walk direction
        public final b_2.a_2 a(File file) {
            // Ordinal 0 builds the directory-first node and 1 the children-first node. Within this
            // class, the names c_2 and a_2 resolve to the nested classes below. Any other ordinal
            // throws NoWhenBranchMatchedException.
            int ordinal = IntUtil.toIndex(b_2.this.b);
            if (ordinal == 0) {
                return new c_2(file);
            }
            if (ordinal == 1) {
                return new a_2(file);
            }
            throw new NoWhenBranchMatchedException();
        }

        // Returns the children first, then the directory itself.
        public final class a_2 extends b_2.a_2 {
            /**
             * b marks that the directory itself was returned, c caches the listing, d is the next
             * index into it, and e records that listing returned null.
             */
            public boolean b;
            public File[] c;
            public int d;
            public boolean e;

            public a_2(File file) {
                super(file);
                Intrinsics.checkNotNullParameter(file, "rootDir");
            }

            @Override
            public final File a() {
                // listFiles runs at most once, because c caches the array and e stops a retry
                // after a null result (not a directory, or unreadable).
                if (!this.e && this.c == null) {
                    File[] listFiles = this.a.listFiles();
                    this.c = listFiles;
                    if (listFiles == null) {
                        this.e = true;
                    }
                }
                File[] fileArr = this.c;
                if (fileArr != null) {
                    int i = this.d;
                    Intrinsics.checkNotNull(fileArr);
                    if (i < fileArr.length) {
                        File[] fileArr2 = this.c;
                        Intrinsics.checkNotNull(fileArr2);
                        int i2 = this.d;
                        this.d = i2 + 1;
                        return fileArr2[i2];
                    }
                }
                // After all entries, the directory itself is returned once and later calls give
                // null. Example: a directory holding x and y yields x, y, the directory, then
                // null.
                if (!this.b) {
                    this.b = true;
                    return this.a;
                }
                return null;
            }
        }

        // Returns the directory itself first, then its children.
        public final class c_2 extends b_2.a_2 {
            public boolean b;
            public File[] c;
            public int d;

            public c_2(File file) {
                super(file);
                Intrinsics.checkNotNullParameter(file, "rootDir");
            }

            @Override
            public final File a() {
                // The directory itself comes first, before listFiles is ever called.
                if (!this.b) {
                    this.b = true;
                    return this.a;
                }
                File[] fileArr = this.c;
                // Once d has passed every cached entry, the node stays exhausted.
                if (fileArr != null) {
                    int i = this.d;
                    Intrinsics.checkNotNull(fileArr);
                    if (i >= fileArr.length) {
                        return null;
                    }
                }
                // Listing happens on the second call, and a null or empty result ends the node.
                // The null result is not cached, so a later call lists the directory again.
                // Example: a directory holding x and y yields the directory, x, y, then null.
                if (this.c == null) {
                    this.c = this.a.listFiles();
                    File[] fileArr2 = this.c;
                    if (fileArr2 == null) {
                        return null;
                    }
                    Intrinsics.checkNotNull(fileArr2);
                    if (fileArr2.length == 0) {
                        return null;
                    }
                }
                File[] fileArr3 = this.c;
                Intrinsics.checkNotNull(fileArr3);
                int i2 = this.d;
                this.d = i2 + 1;
                return fileArr3[i2];
            }
        }

        // Returns the single file once.
        public final class b_4 extends b_2.c_2 {
            public boolean b;

            public b_4(File file) {
                super(file);
                Intrinsics.checkNotNullParameter(file, "rootFile");
            }

            @Override
            public final File a() {
                // b flips on the first call, so the file is returned exactly once and null
                // afterwards.
                if (this.b) {
                    return null;
                }
                this.b = true;
                return this.a;
            }
        }
    }
}
