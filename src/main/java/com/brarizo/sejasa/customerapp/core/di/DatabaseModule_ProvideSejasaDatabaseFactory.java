/*
 * Supplies the SejasaDao binding. Each get() takes a SejasaDatabase from its provider and passes
 * it to the module's provideSejasaDatabase, whose result is the DAO.
 */
package com.brarizo.sejasa.customerapp.core.di;

import com.brarizo.sejasa.customerapp.core.data.source.local.room.SejasaDao;
import com.brarizo.sejasa.customerapp.core.data.source.local.room.SejasaDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSejasaDatabaseFactory implements Factory<SejasaDao> {
  private final DatabaseModule module;

  private final Provider<SejasaDatabase> databaseProvider;

  public DatabaseModule_ProvideSejasaDatabaseFactory(DatabaseModule module,
      Provider<SejasaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SejasaDao get() {
    // A database is fetched from the provider on every call, and this class keeps no copy of it or
    // of the DAO.
    return provideSejasaDatabase(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideSejasaDatabaseFactory create(DatabaseModule module,
      Provider<SejasaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideSejasaDatabaseFactory(module, databaseProvider);
  }

  public static SejasaDao provideSejasaDatabase(DatabaseModule instance,
      SejasaDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null DAO is handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideSejasaDatabase(database));
  }
}
